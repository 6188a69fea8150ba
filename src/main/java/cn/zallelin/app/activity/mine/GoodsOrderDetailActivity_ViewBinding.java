/*
 * Binds GoodsOrderDetailActivity's tip text and list from the window decor view or from a given
 * root, failing when either id is absent or of another type. No click listeners are set, so unbind
 * only clears target and nulls the two fields.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class GoodsOrderDetailActivity_ViewBinding implements Unbinder {
  private GoodsOrderDetailActivity target;

  @UiThread
  public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsOrderDetailActivity_ViewBinding(GoodsOrderDetailActivity target, View source) {
    this.target = target;

    target.tips_view = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tips_view'", TextView.class);
    target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.jmRecycleView, "field 'mJmRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderDetailActivity target = this.target;
    // target is nulled on the next line, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tips_view = null;
    target.mJmRecyclerView = null;
  }
}
