/*
 * Connects each view field of a LikedListAdapter.ViewHolderItem to its view in the inflated row
 * through Butter Knife, and releases them again. The constructor looks up all six views by id
 * inside source and casts each to its field's type. unbind then drops those references and the
 * holder reference, so it can run only once per binding.
 */
package cn.zallelin.app.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class LikedListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private LikedListAdapter.ViewHolderItem target;

  @UiThread
  public LikedListAdapter$ViewHolderItem_ViewBinding(LikedListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view is not of the given class, so a layout change shows up when the row is bound.
    target.pic_cover_view = Utils.findRequiredViewAsType(source, R.id.pic_cover_view, "field 'pic_cover_view'", QMUIRadiusImageView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ImageView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.pdate_view = Utils.findRequiredViewAsType(source, R.id.pdate_view, "field 'pdate_view'", TextView.class);
    target.likeIcon = Utils.findRequiredViewAsType(source, R.id.likeIcon, "field 'likeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikedListAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic_cover_view = null;
    target.video_view = null;
    target.name_view = null;
    target.author_view = null;
    target.pdate_view = null;
    target.likeIcon = null;
  }
}
