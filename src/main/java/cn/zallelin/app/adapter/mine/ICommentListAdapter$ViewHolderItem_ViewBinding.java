/*
 * Connects the four views of an ICommentListAdapter.ViewHolderItem, three text views and one
 * image, to the views in the comment row layout. unbind() releases them and may be called only
 * once.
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

public class ICommentListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private ICommentListAdapter.ViewHolderItem target;

  @UiThread
  public ICommentListAdapter$ViewHolderItem_ViewBinding(ICommentListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong view type, and the error
    // names the field.
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msgTime, "field 'msgTime'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msgContent, "field 'msgContent'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.leftImg, "field 'leftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICommentListAdapter.ViewHolderItem target = this.target;
    // this.target is set to null before the fields are cleared, so this check makes any second
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTime = null;
    target.msgContent = null;
    target.rightTv = null;
    target.leftImg = null;
  }
}
