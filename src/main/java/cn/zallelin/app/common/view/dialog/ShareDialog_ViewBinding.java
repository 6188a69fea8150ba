/*
 * Links ShareDialog's four annotated fields to views found under a source view, and routes a tap
 * on any of them to doShare through DebouncingOnClickListener. findRequiredView and castView fail
 * with the given field description if a view is absent or has the wrong type. Each view is also
 * kept in its own field so unbind can remove its click listener. unbind reverses the binding and
 * may run only once.
 */
package cn.zallelin.app.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.font.Font_PingFang_Medium;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * The four view fields mirror the four bound views, one each, in binding order.
   */
  private View view2131231265;

  private View view2131231261;

  private View view2131231262;

  private View view2131230861;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "field 'share_wechat_view' and method 'doShare'");
    target.share_wechat_view = Utils.castView(view, R.id.share_wechat_view, "field 'share_wechat_view'", QMUIAlphaLinearLayout.class);
    view2131231265 = view;
    // The debouncing listener drops repeat taps that arrive while an earlier one is still being
    // handled, so a double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friends_view, "field 'share_friends_view' and method 'doShare'");
    target.share_friends_view = Utils.castView(view, R.id.share_friends_view, "field 'share_friends_view'", QMUIAlphaLinearLayout.class);
    view2131231261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShare(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina_view, "field 'share_sina_view' and method 'doShare'");
    target.share_sina_view = Utils.castView(view, R.id.share_sina_view, "field 'share_sina_view'", QMUIAlphaLinearLayout.class);
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShare(clicked);
      }
    });
    // cancel_view is cast to Font_PingFang_Medium, unlike the three QMUIAlphaLinearLayout share
    // entries, matching its declared field type.
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'cancel_view' and method 'doShare'");
    target.cancel_view = Utils.castView(view, R.id.cancel_view, "field 'cancel_view'", Font_PingFang_Medium.class);
    view2131230861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doShare(clicked);
      }
    });
  }

  /**
   * Clears the target's view fields and every stored click listener, so the views no longer call
   * back into ShareDialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second call finds target already null and throws, which makes double unbinding an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_wechat_view = null;
    target.share_friends_view = null;
    target.share_sina_view = null;
    target.cancel_view = null;

    // Listeners are removed from the stored views, not from the target fields, because those
    // fields were nulled just above.
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231261.setOnClickListener(null);
    view2131231261 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
