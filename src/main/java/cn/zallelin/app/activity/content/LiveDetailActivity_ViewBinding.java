/*
 * Binds five view fields of the live-detail screen to views found by id, on top of whatever the
 * parent video binding binds, and clears them again on unbind. The constructor lets the parent
 * bind first. Unbind nulls this level's fields before handing off to the parent's unbind.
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

public class LiveDetailActivity_ViewBinding extends VideoBaseActivity_ViewBinding {
  private LiveDetailActivity target;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    // With no view given, the search root is the activity's whole window, so every id below must
    // exist in the layout the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    // The parent binding runs before these lookups, so its fields are already set when this level
    // starts binding.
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
    LiveDetailActivity target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEmptyView = null;
    target.mBottomRecyclerView = null;
    target.mTitleView = null;
    target.mDetailBottomView = null;

    // The parent is unbound last, after this level has released its own fields.
    super.unbind();
  }
}
