/*
 * Connects the three text views of a MessageListAdapter.ViewHolderItem to the views in its row
 * through Butter Knife and releases them on unbind. Each lookup throws an exception if the id is
 * absent or the view is not a TextView.
 */
package cn.zallelin.app.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class MessageListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolderItem target;

  @UiThread
  public MessageListAdapter$ViewHolderItem_ViewBinding(MessageListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msgTime, "field 'msgTime'", TextView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msgTitle, "field 'msgTitle'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msgContent, "field 'msgContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolderItem target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTime = null;
    target.msgTitle = null;
    target.msgContent = null;
  }
}
