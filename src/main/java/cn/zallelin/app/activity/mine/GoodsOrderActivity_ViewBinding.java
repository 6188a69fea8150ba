/*
 * Binds GoodsOrderActivity's list view from the window decor view or from a given root, and the
 * lookup fails if the id is absent. There are no click listeners, so unbind only nulls the field,
 * and a second unbind throws because target is already null.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class GoodsOrderActivity_ViewBinding implements Unbinder {
  private GoodsOrderActivity target;

  @UiThread
  public GoodsOrderActivity_ViewBinding(GoodsOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsOrderActivity_ViewBinding(GoodsOrderActivity target, View source) {
    this.target = target;

    target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.jmRecycleView, "field 'mJmRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJmRecyclerView = null;
  }
}
