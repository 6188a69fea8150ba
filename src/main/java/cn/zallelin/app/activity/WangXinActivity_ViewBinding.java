/*
 * Connects WangXinActivity's three view fields, bp_h_view, bp_v_view and banner, to the views with
 * matching ids, and clears them again. The one-argument constructor searches the window's decor
 * view, and each lookup fails if its id is absent or holds another view type. unbind nulls all
 * three fields, which the activity's null checks in onPause and onResume allow for. A second
 * unbind throws IllegalStateException.
 */
package cn.zallelin.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.banner2.Banner;
import cn.zallelin.app.common.view.openscreen.OpenScreenPager;

public class WangXinActivity_ViewBinding implements Unbinder {
  private WangXinActivity target;

  @UiThread
  public WangXinActivity_ViewBinding(WangXinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WangXinActivity_ViewBinding(WangXinActivity target, View source) {
    this.target = target;

    target.bp_h_view = Utils.findRequiredViewAsType(source, R.id.bp_h_view, "field 'bp_h_view'", OpenScreenPager.class);
    target.bp_v_view = Utils.findRequiredViewAsType(source, R.id.bp_v_view, "field 'bp_v_view'", OpenScreenPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WangXinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bp_h_view = null;
    target.bp_v_view = null;
    target.banner = null;
  }
}
