/*
 * Binds JournalDetailActivity's views by id from the decor view or a given root. These are the
 * empty view, the loading top bar, progress bar and layout, the view pager, the page-number text,
 * the background-music button and the icon and title layouts. Each lookup is required: ButterKnife
 * throws when an id is missing or the view has another type. Only the music button gets a click
 * handler, a debouncing listener that passes the clicked view to onViewClicked. unbind reverses
 * all this and throws if it is called twice.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.CustomScrollViewPager;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.common.view.QMUIProgressBar;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class JournalDetailActivity_ViewBinding implements Unbinder {
  private JournalDetailActivity target;

  private View bgMusicBtnView;

  @UiThread
  public JournalDetailActivity_ViewBinding(JournalDetailActivity target) {
    // One-argument form: the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalDetailActivity_ViewBinding(final JournalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fields are set straight on the target, so they must not be private in the activity.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.loadProgressLayoutTopBar = Utils.findRequiredViewAsType(source, R.id.loadProgressLayoutTopBar, "field 'loadProgressLayoutTopBar'", QMUITopBarLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", QMUIProgressBar.class);
    target.loadProgressLayout = Utils.findRequiredViewAsType(source, R.id.loadProgressLayout, "field 'loadProgressLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomScrollViewPager.class);
    target.pageNumTv = Utils.findRequiredViewAsType(source, R.id.pageNumTv, "field 'pageNumTv'", TextView.class);
    // The music button is both a bound field and a click target, so its view is kept in
    // bgMusicBtnView as well.
    view = Utils.findRequiredView(source, R.id.bgMusicBtn, "field 'bgMusicBtn' and method 'onViewClicked'");
    target.bgMusicBtn = Utils.castView(view, R.id.bgMusicBtn, "field 'bgMusicBtn'", ImageView.class);
    bgMusicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the buy screen's handler, this one receives the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.iconLayout, "field 'iconLayout'", FrameLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalDetailActivity target = this.target;
    // Clearing target first makes any second unbind throw before it touches the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.loadProgressLayoutTopBar = null;
    target.progressBar = null;
    target.loadProgressLayout = null;
    target.viewPager = null;
    target.pageNumTv = null;
    target.bgMusicBtn = null;
    target.iconLayout = null;
    target.titleLayout = null;

    // The listener is removed from the kept view, so the button no longer calls back into the
    // activity after unbind.
    bgMusicBtnView.setOnClickListener(null);
    bgMusicBtnView = null;
  }
}
