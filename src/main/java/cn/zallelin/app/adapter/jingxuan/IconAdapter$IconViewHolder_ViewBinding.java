/*
 * Fills an IconAdapter.IconViewHolder's picture and name fields from a source view by resource id,
 * and clears them in unbind, which throws if called a second time.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class IconAdapter$IconViewHolder_ViewBinding implements Unbinder {
  private IconAdapter.IconViewHolder target;

  @UiThread
  public IconAdapter$IconViewHolder_ViewBinding(IconAdapter.IconViewHolder target, View source) {
    this.target = target;

    // The lookup throws when pic_view is absent from source or is not an ImageView.
    target.mPicView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'mPicView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconAdapter.IconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind stops at the check above.
    this.target = null;

    target.mPicView = null;
    target.mNameView = null;
  }
}
