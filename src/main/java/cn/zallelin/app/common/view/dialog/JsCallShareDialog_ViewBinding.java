/*
 * Wires the four tappable views of the share layout to JsCallShareDialog.doShare. The constructor
 * finds each view by id in the source view and attaches a debouncing click listener that forwards
 * the tapped view. unbind detaches all four listeners, and only once. No fields of the dialog are
 * filled, because it declares no bound views.
 */
package cn.zallelin.app.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class JsCallShareDialog_ViewBinding implements Unbinder {
  private JsCallShareDialog target;

  /**
   * These four fields exist only so unbind can remove their listeners.
   */
  private View shareWechatView;

  private View shareFriendsView;

  private View shareSinaView;

  private View cancelView;

  @UiThread
  public JsCallShareDialog_ViewBinding(JsCallShareDialog target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.share_wechat_view, "method 'doShare'");
    shareWechatView = view;
    // Each listener passes the tapped view on, so doShare tells the four items apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_friends_view, "method 'doShare'");
    shareFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina_view, "method 'doShare'");
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "method 'doShare'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners stops taps from reaching the dialog after unbind.
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareFriendsView.setOnClickListener(null);
    shareFriendsView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
