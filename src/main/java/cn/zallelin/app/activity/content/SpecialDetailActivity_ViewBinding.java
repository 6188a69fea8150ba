/*
 * Binds SpecialDetailActivity's top bar, empty view, recycler view, body view and bottom bar, on
 * top of the views that VideoBaseActivity_ViewBinding binds. Construction runs the parent first.
 * unbind clears this class's fields and then hands over to the parent's unbind.
 */
package cn.zallelin.app.activity.content;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.VideoBaseActivity_ViewBinding;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SpecialDetailActivity_ViewBinding extends VideoBaseActivity_ViewBinding {
  /**
   * Separate from the parent's own target reference. It is nulled in unbind to reject a second
   * call.
   */
  private SpecialDetailActivity target;

  @UiThread
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // mBodyView is bound as a plain View, so any view type at body_view fits.
    target.mBodyView = Utils.findRequiredView(source, R.id.body_view, "field 'mBodyView'");
    target.mDetailBottomView = Utils.findRequiredViewAsType(source, R.id.detail_bottom_view, "field 'mDetailBottomView'", DetailBottomView.class);
  }

  @Override
  public void unbind() {
    SpecialDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mBodyView = null;
    target.mDetailBottomView = null;

    // Parent cleanup runs last, after this class's fields are released.
    super.unbind();
  }
}
