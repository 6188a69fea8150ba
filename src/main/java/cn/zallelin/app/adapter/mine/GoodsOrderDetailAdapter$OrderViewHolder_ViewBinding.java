/*
 * Connects the five views of a GoodsOrderDetailAdapter.OrderViewHolder, which are the row layout
 * and four text views, to the views in the inflated row. unbind() clears them. Lookups are
 * required, so any missing id stops row creation with an error that names the field.
 */
package cn.zallelin.app.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class GoodsOrderDetailAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private GoodsOrderDetailAdapter.OrderViewHolder target;

  @UiThread
  public GoodsOrderDetailAdapter$OrderViewHolder_ViewBinding(GoodsOrderDetailAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // The container is bound as well as the text views, because the adapter hides the whole row
    // content through it for codes of an unknown type.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.code_view = Utils.findRequiredViewAsType(source, R.id.code_view, "field 'code_view'", TextView.class);
    target.use_view = Utils.findRequiredViewAsType(source, R.id.use_view, "field 'use_view'", TextView.class);
    target.copy_view = Utils.findRequiredViewAsType(source, R.id.copy_view, "field 'copy_view'", TextView.class);
    target.uncopy_view = Utils.findRequiredViewAsType(source, R.id.uncopy_view, "field 'uncopy_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsOrderDetailAdapter.OrderViewHolder target = this.target;
    // Only the first unbind succeeds. After that, target is null and this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_layout = null;
    target.code_view = null;
    target.use_view = null;
    target.copy_view = null;
    target.uncopy_view = null;
  }
}
