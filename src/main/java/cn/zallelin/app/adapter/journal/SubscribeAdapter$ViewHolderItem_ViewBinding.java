/*
 * Connects the four row views of a SubscribeAdapter.ViewHolderItem to the views in its inflated
 * layout, and disconnects them again. The constructor looks each view up by id and stores it on
 * the holder. unbind() clears those references and can succeed only once.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class SubscribeAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private SubscribeAdapter.ViewHolderItem target;

  @UiThread
  public SubscribeAdapter$ViewHolderItem_ViewBinding(SubscribeAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view is of another type,
    // and the quoted field name goes into the error. This makes a layout mismatch show up when the
    // row is first created instead of later as a null.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.priceDesTv = Utils.findRequiredViewAsType(source, R.id.priceDesTv, "field 'priceDesTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    target.sel_view = Utils.findRequiredViewAsType(source, R.id.sel_view, "field 'sel_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdapter.ViewHolderItem target = this.target;
    // A second unbind finds target already null and throws. Nulling this.target before clearing
    // the fields is what makes any later call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
    target.priceDesTv = null;
    target.priceTv = null;
    target.sel_view = null;
  }
}
