/*
 * Connects JournalViewActivity's bound fields and click method to the inflated layout. The
 * constructor finds each view by id, stores it in the activity's field, and gives the three
 * buttons debounced click listeners that all forward to onViewClicked, which switches on the view
 * id. The views are required, so a missing id or a wrong type fails during binding. unbind
 * reverses this by clearing the fields and removing the listeners.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.QMUIEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class JournalViewActivity_ViewBinding implements Unbinder {
  private JournalViewActivity target;

  /**
   * Kept so that unbind can detach the listeners set here.
   */
  private View topBtnView;
  private View readBtnView;
  private View subscribeBtnView;

  @UiThread
  public JournalViewActivity_ViewBinding(JournalViewActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalViewActivity_ViewBinding(final JournalViewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.top_btn, "field 'topBtn' and method 'onViewClicked'");
    target.topBtn = Utils.castView(view, R.id.top_btn, "field 'topBtn'", LinearLayout.class);
    topBtnView = view;
    // The debouncing listener lets one click through and drops further clicks that come in the
    // same moment, so the three buttons cannot trigger their actions twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_btn, "field 'readBtn' and method 'onViewClicked'");
    target.readBtn = Utils.castView(view, R.id.read_btn, "field 'readBtn'", Button.class);
    readBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe_btn, "field 'subscribeBtn' and method 'onViewClicked'");
    target.subscribeBtn = Utils.castView(view, R.id.subscribe_btn, "field 'subscribeBtn'", Button.class);
    subscribeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalViewActivity target = this.target;
    // A second call throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.topBtn = null;
    target.readBtn = null;
    target.subscribeBtn = null;
    target.mEmptyView = null;

    topBtnView.setOnClickListener(null);
    topBtnView = null;
    readBtnView.setOnClickListener(null);
    readBtnView = null;
    subscribeBtnView.setOnClickListener(null);
    subscribeBtnView = null;
  }
}
