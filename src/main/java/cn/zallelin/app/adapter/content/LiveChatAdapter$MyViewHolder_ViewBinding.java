/*
 * Wires a LiveChatAdapter row holder to its views and clears them again. The constructor finds the
 * avatar, username and content views in the row and stores them in the holder's fields. unbind
 * nulls those fields and drops the holder reference.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class LiveChatAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.MyViewHolder target;

  @UiThread
  public LiveChatAdapter$MyViewHolder_ViewBinding(LiveChatAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.username_view = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'username_view'", TextView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatAdapter.MyViewHolder target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_view = null;
    target.username_view = null;
    target.content_view = null;
  }
}
