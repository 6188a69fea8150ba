/*
 * Binds SearchActivity's four view fields by id and sends clicks from the keyword-clear,
 * history-clear and cancel views to its single onCLick method, which tells them apart by view id.
 * Each clickable view is kept in its own field so unbind can remove its listener after nulling the
 * activity's fields.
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
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View keywordsClearView;

  private View historyClearView;

  private View searchCancelView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.history_layout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'history_layout'", QMUIFloatLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // keywords_clear is both a field and a click source. It is looked up once as a plain View,
    // cast to ImageView for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.keywords_clear, "field 'keywords_clear' and method 'onCLick'");
    target.keywords_clear = Utils.castView(view, R.id.keywords_clear, "field 'keywords_clear'", ImageView.class);
    keywordsClearView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
    // reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);
    // history_clear and search_cancel have no field in the activity; they are looked up only to
    // attach listeners.
    view = Utils.findRequiredView(source, R.id.history_clear, "method 'onCLick'");
    historyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_cancel, "method 'onCLick'");
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // The cleared target marks the binding as released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_layout = null;
    target.search_edit = null;
    target.keywords_clear = null;
    target.empty_view = null;

    // Listeners are removed after the fields are nulled, so the views no longer hold the activity
    // through their click callbacks.
    keywordsClearView.setOnClickListener(null);
    keywordsClearView = null;
    historyClearView.setOnClickListener(null);
    historyClearView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
