/*
 * Attaches the price description and price TextViews of BuyListAdapter.ViewHolderItem to children
 * of an item view, and unbind clears both fields. unbind may run only once for each binding
 * object.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class BuyListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private BuyListAdapter.ViewHolderItem target;

  @UiThread
  public BuyListAdapter$ViewHolderItem_ViewBinding(BuyListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at construction and names the field.
    target.priceDesTv = Utils.findRequiredViewAsType(source, R.id.priceDesTv, "field 'priceDesTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyListAdapter.ViewHolderItem target = this.target;
    // Calling unbind again throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceDesTv = null;
    target.priceTv = null;
  }
}
