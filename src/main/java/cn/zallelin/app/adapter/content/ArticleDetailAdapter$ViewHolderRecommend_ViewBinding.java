/*
 * Binds the heading text and inner list of the recommendation row to
 * ArticleDetailAdapter.ViewHolderRecommend. onBindRecommend later shows or hides the heading and
 * gives the list its layout manager and adapter. unbind clears this object's reference, then both
 * fields.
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

public class ArticleDetailAdapter$ViewHolderRecommend_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderRecommend target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderRecommend_ViewBinding(
      ArticleDetailAdapter.ViewHolderRecommend target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the row lacks the id or the view
    // has another type.
    target.recommend_tips_view = Utils.findRequiredViewAsType(source, R.id.recommend_tips_view, "field 'recommend_tips_view'", TextView.class);
    target.recommend_recycler_view = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommend_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderRecommend target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_tips_view = null;
    target.recommend_recycler_view = null;
  }
}
