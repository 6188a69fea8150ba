/*
 * Binds the five views of VideoDetailActivity's layout onto its fields after the parent binding
 * has handled the VideoBaseActivity views, and clears them again on unbind. Each lookup is
 * required, so a layout lacking one of these ids fails at bind time. unbind nulls the fields
 * before calling the parent's unbind, and a second unbind throws because target is already
 * cleared.
 */
package cn.zallelin.app.activity.content;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.VideoBaseActivity_ViewBinding;
import cn.zallelin.app.common.view.DetailBottomView;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VideoDetailActivity_ViewBinding extends VideoBaseActivity_ViewBinding {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'mBottomRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    target.mDetailBottomView = Utils.findRequiredViewAsType(source, R.id.detail_bottom_view, "field 'mDetailBottomView'", DetailBottomView.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEmptyView = null;
    target.mBottomRecyclerView = null;
    target.mTitleView = null;
    target.mDetailBottomView = null;

    // The parent's views are released last, after this class's own fields.
    super.unbind();
  }
}
