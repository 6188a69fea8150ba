/*
 * Connects SearchResultActivity to its layout. The constructor looks up search_edit,
 * keywords_clear and the JmRecyclerView in the source view and stores them in the activity's
 * fields. It also routes clicks on keywords_clear and back_btn to the activity's onClick. unbind
 * reverses this by nulling the fields and removing the listeners, and it can run only once.
 */
package cn.zallelin.app.activity.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

/**
 * Binds the search page's views and its back-button and clear-icon clicks to the activity.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value marks the binding as already released.
   */
  private SearchResultActivity target;

  /**
   * keywordsClearView and backBtnView are kept only so unbind can remove their click listeners.
   */
  private View keywordsClearView;

  private View backBtnView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails with the given description when its id is absent from source,
    // so every bound id must exist in the inflated layout.
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.keywords_clear, "field 'keywords_clear' and method 'onClick'");
    target.keywords_clear = Utils.castView(view, R.id.keywords_clear, "field 'keywords_clear'", ImageView.class);
    keywordsClearView = view;
    // The debouncing listener drops repeated clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", JmRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // A second unbind throws here instead of nulling references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edit = null;
    target.keywords_clear = null;
    target.mRecyclerView = null;

    keywordsClearView.setOnClickListener(null);
    keywordsClearView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
