/*
 * Binds the heading, inner comment list, "see all" link and empty-state text of the comment row to
 * ArticleDetailAdapter.ViewHolderComment. The holder constructor uses comment_recycler_view and
 * lookAllComment right after binding, to add a divider and a click listener, so both must exist in
 * the layout. unbind clears this object's reference and then the four fields.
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

public class ArticleDetailAdapter$ViewHolderComment_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderComment target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderComment_ViewBinding(ArticleDetailAdapter.ViewHolderComment target,
      View source) {
    this.target = target;

    // A required lookup throws, naming the quoted field, when the id is not found or the view is
    // not of the requested class.
    target.comment_tips_view = Utils.findRequiredViewAsType(source, R.id.comment_tips_view, "field 'comment_tips_view'", TextView.class);
    target.comment_recycler_view = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'comment_recycler_view'", RecyclerView.class);
    target.lookAllComment = Utils.findRequiredViewAsType(source, R.id.lookAllComment, "field 'lookAllComment'", TextView.class);
    target.not_comment_view = Utils.findRequiredViewAsType(source, R.id.not_comment_view, "field 'not_comment_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderComment target = this.target;
    // The null check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comment_tips_view = null;
    target.comment_recycler_view = null;
    target.lookAllComment = null;
    target.not_comment_view = null;
  }
}
