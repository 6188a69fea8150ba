/*
 * Fills the five view fields of a FindMoreAdapter.MyViewHolder from a source view and clears them
 * again later. The constructor records the holder as target and then looks up each field by its
 * resource id. unbind releases the holder and nulls the same five fields. Each instance can be
 * unbound only once, because a second call finds target already null and throws.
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

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class FindMoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FindMoreAdapter.MyViewHolder target;

  @UiThread
  public FindMoreAdapter$MyViewHolder_ViewBinding(FindMoreAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source, or if the view is not of the
    // given class; the quoted field name appears in that error message.
    target.pic_cover_view = Utils.findRequiredViewAsType(source, R.id.pic_cover_view, "field 'pic_cover_view'", QMUIRadiusImageView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.pdate_view = Utils.findRequiredViewAsType(source, R.id.pdate_view, "field 'pdate_view'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindMoreAdapter.MyViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at this check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic_cover_view = null;
    target.name_view = null;
    target.author_view = null;
    target.pdate_view = null;
    target.video_view = null;
  }
}
