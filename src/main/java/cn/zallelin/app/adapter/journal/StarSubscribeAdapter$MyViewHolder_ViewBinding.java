/*
 * Attaches the avatar, star name, subscription count and subscribe button of
 * StarSubscribeAdapter.MyViewHolder to children of an item view, and clears them in unbind. Each
 * lookup checks the id and view type, and unbind is allowed only once for each binding object.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class StarSubscribeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StarSubscribeAdapter.MyViewHolder target;

  @UiThread
  public StarSubscribeAdapter$MyViewHolder_ViewBinding(StarSubscribeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each call throws, naming the field, when the id is missing under source or has another view
    // type; subscribe_btn must be a Button.
    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.star_name_view = Utils.findRequiredViewAsType(source, R.id.star_name_view, "field 'star_name_view'", TextView.class);
    target.star_subscribe_view = Utils.findRequiredViewAsType(source, R.id.star_subscribe_view, "field 'star_subscribe_view'", TextView.class);
    target.subscribe_btn = Utils.findRequiredViewAsType(source, R.id.subscribe_btn, "field 'subscribe_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarSubscribeAdapter.MyViewHolder target = this.target;
    // Repeating unbind throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_view = null;
    target.star_name_view = null;
    target.star_subscribe_view = null;
    target.subscribe_btn = null;
  }
}
