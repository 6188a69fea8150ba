/*
 * Fills the four view fields of a comment-section holder from its root view and nulls them on
 * unbind, so the holder stops keeping those views. Binding happens once in the constructor, and
 * unbind may run only once.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class VideoDetailAdapter$ViewHolderComment_ViewBinding implements Unbinder {
  private VideoDetailAdapter.ViewHolderComment target;

  @UiThread
  public VideoDetailAdapter$ViewHolderComment_ViewBinding(VideoDetailAdapter.ViewHolderComment target,
      View source) {
    this.target = target;

    target.comment_tips_view = Utils.findRequiredViewAsType(source, R.id.comment_tips_view, "field 'comment_tips_view'", TextView.class);
    target.comment_recycler_view = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'comment_recycler_view'", RecyclerView.class);
    // The holder's own constructor adds a click listener to lookAllComment right after binding, so
    // this field must be assigned before that code runs.
    target.lookAllComment = Utils.findRequiredViewAsType(source, R.id.lookAllComment, "field 'lookAllComment'", TextView.class);
    target.not_comment_view = Utils.findRequiredViewAsType(source, R.id.not_comment_view, "field 'not_comment_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.ViewHolderComment target = this.target;
    // A second unbind finds the target already nulled and throws instead of clearing a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_tips_view = null;
    target.comment_recycler_view = null;
    target.lookAllComment = null;
    target.not_comment_view = null;
  }
}
