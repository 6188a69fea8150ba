/*
 * Connects the three text views of a GoodsOrderAdapter.OrderViewHolder to the views in its row
 * layout through required lookups by id. unbind() clears them again and may be called only once.
 */
package cn.zallelin.app.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class GoodsOrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private GoodsOrderAdapter.OrderViewHolder target;

  @UiThread
  public GoodsOrderAdapter$OrderViewHolder_ViewBinding(GoodsOrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView. The quoted field name
    // identifies which binding failed.
    target.time_view = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'time_view'", TextView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.num_view = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'num_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderAdapter.OrderViewHolder target = this.target;
    // Clearing this.target first means a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_view = null;
    target.name_view = null;
    target.num_view = null;
  }
}
