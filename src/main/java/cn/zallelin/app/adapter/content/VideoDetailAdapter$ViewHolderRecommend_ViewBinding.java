/*
 * Binds the tips label and the nested list of a recommendation row to the holder's fields and
 * clears both on unbind. The nested list gets its own layout manager and adapter later, when the
 * row is bound.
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

public class VideoDetailAdapter$ViewHolderRecommend_ViewBinding implements Unbinder {
  private VideoDetailAdapter.ViewHolderRecommend target;

  @UiThread
  public VideoDetailAdapter$ViewHolderRecommend_ViewBinding(
      VideoDetailAdapter.ViewHolderRecommend target, View source) {
    this.target = target;

    target.recommend_tips_view = Utils.findRequiredViewAsType(source, R.id.recommend_tips_view, "field 'recommend_tips_view'", TextView.class);
    target.recommend_recycler_view = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommend_recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.ViewHolderRecommend target = this.target;
    // this.target is nulled before the fields are cleared, so any later unbind call fails fast
    // rather than touching the released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_tips_view = null;
    target.recommend_recycler_view = null;
  }
}
