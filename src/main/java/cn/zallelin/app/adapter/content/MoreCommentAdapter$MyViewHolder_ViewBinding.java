/*
 * Links a MoreCommentAdapter row holder to its seven views. The constructor finds the avatar,
 * name, time, content and the dianzan icon, count and layout in the row and stores each in the
 * holder. unbind nulls them all and releases the holder. onBindViewHolder2 writes to these fields,
 * so it may run only while they are bound.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MoreCommentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MoreCommentAdapter.MyViewHolder target;

  @UiThread
  public MoreCommentAdapter$MyViewHolder_ViewBinding(MoreCommentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a row layout that lacks any of these ids, or uses another view
    // class, fails when the holder is built.
    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.dianzan_view = Utils.findRequiredViewAsType(source, R.id.dianzan_view, "field 'dianzan_view'", ImageView.class);
    target.dianzan_num_view = Utils.findRequiredViewAsType(source, R.id.dianzan_num_view, "field 'dianzan_num_view'", TextView.class);
    target.time_view = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'time_view'", TextView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", TextView.class);
    target.dianzan_layout = Utils.findRequiredViewAsType(source, R.id.dianzan_layout, "field 'dianzan_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentAdapter.MyViewHolder target = this.target;
    // A second unbind hits this check because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_view = null;
    target.name_view = null;
    target.dianzan_view = null;
    target.dianzan_num_view = null;
    target.time_view = null;
    target.content_view = null;
    target.dianzan_layout = null;
  }
}
