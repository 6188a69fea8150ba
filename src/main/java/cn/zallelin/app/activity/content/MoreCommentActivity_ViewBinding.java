/*
 * Binds MoreCommentActivity's recycler widget field by id and sends clicks on the comment view to
 * its onComment method. The clicked view is kept so unbind can detach its listener.
 */
package cn.zallelin.app.activity.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class MoreCommentActivity_ViewBinding implements Unbinder {
  private MoreCommentActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View commentView;

  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreCommentActivity_ViewBinding(final MoreCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JmRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.comment_view, "method 'onComment'");
    commentView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so one burst
    // of taps opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the view from holding the activity through the click callback
    // after unbind.
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
