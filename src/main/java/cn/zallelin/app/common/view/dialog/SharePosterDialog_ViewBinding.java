/*
 * Wires SharePosterDialog's bound fields and its doShare click handler to views found under the
 * source view, and unwires them in unbind(). Each lookup uses a required-view helper, so a layout
 * without one of the ids fails during binding; the quoted field and method names only label that
 * failure. The three share buttons get debouncing listeners that all forward to doShare, which
 * tells them apart by view id. The listener views are kept so that unbind can detach them, and
 * unbind works only once.
 */
package cn.zallelin.app.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class SharePosterDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as already cleared.
   */
  private SharePosterDialog target;

  /**
   * Each of these three fields holds a share button whose click listener unbind must remove.
   */
  private View view2131231265;

  private View view2131231261;

  private View view2131231262;

  @UiThread
  public SharePosterDialog_ViewBinding(final SharePosterDialog target, View source) {
    this.target = target;

    View view;
    // The rounded container and the poster image are bound as fields only; they get no click
    // handling.
    target.qmui_round_view = Utils.findRequiredViewAsType(source, R.id.qmui_round_view, "field 'qmui_round_view'", QMUILinearLayout.class);
    target.poster_view = Utils.findRequiredViewAsType(source, R.id.poster_view, "field 'poster_view'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'share_wechat_view' and method 'doShare'");
    target.share_wechat_view = Utils.castView(view, R.id.share_wechat_view, "field 'share_wechat_view'", QMUIAlphaLinearLayout.class);
    view2131231265 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one share, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friends_view, "field 'share_friends_view' and method 'doShare'");
    target.share_friends_view = Utils.castView(view, R.id.share_friends_view, "field 'share_friends_view'", QMUIAlphaLinearLayout.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina_view, "field 'share_sina_view' and method 'doShare'");
    target.share_sina_view = Utils.castView(view, R.id.share_sina_view, "field 'share_sina_view'", QMUIAlphaLinearLayout.class);
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    // The share bar is bound last; the dialog's constructor hides it and show() reveals it.
    target.bottom_share_view = Utils.findRequiredViewAsType(source, R.id.bottom_share_view, "field 'bottom_share_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePosterDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields before the listeners means the dialog no longer refers to these views
    // after unbind.
    target.qmui_round_view = null;
    target.poster_view = null;
    target.share_wechat_view = null;
    target.share_friends_view = null;
    target.share_sina_view = null;
    target.bottom_share_view = null;

    // Removing the listeners stops clicks from reaching the unbound dialog.
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
  }
}
