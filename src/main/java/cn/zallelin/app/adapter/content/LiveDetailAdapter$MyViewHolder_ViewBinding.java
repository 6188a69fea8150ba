/*
 * Connects a LiveDetailAdapter page holder to its views. The constructor finds the status
 * container, introduction text, chat list, message field and send button in the inflated page and
 * assigns them to the holder, and unbind clears them again. The holder's own constructor uses
 * send_view and edit_view right after binding, so both must be set here first.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

public class LiveDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LiveDetailAdapter.MyViewHolder target;

  @UiThread
  public LiveDetailAdapter$MyViewHolder_ViewBinding(LiveDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the message
    // names the field.
    target.live_status_view = Utils.findRequiredViewAsType(source, R.id.live_status_view, "field 'live_status_view'", LinearLayout.class);
    target.introduce_view = Utils.findRequiredViewAsType(source, R.id.introduce_view, "field 'introduce_view'", RichTextView.class);
    target.chat_recycler_view = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chat_recycler_view'", RecyclerView.class);
    target.edit_view = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'edit_view'", EditText.class);
    target.send_view = Utils.findRequiredViewAsType(source, R.id.send_view, "field 'send_view'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailAdapter.MyViewHolder target = this.target;
    // Guards against a double unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_status_view = null;
    target.introduce_view = null;
    target.chat_recycler_view = null;
    target.edit_view = null;
    target.send_view = null;
  }
}
