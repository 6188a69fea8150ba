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

/**
 * Wires the article screen's annotated fields to views under a layout root: the constructors look
 * up each required id and assign it to the package-private fields, and unbind clears them. The
 * one-argument constructor uses the activity window's decor view as that root. The superclass
 * binding runs first when binding and last when unbinding.
 */
public class ArticleDetailActivity_ViewBinding extends VideoBaseActivity_ViewBinding {
  private ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has the wrong view type, naming the
    // field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.qmui_empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBodyView = Utils.findRequiredView(source, R.id.body_view, "field 'mBodyView'");
    target.mDetailBottomView = Utils.findRequiredViewAsType(source, R.id.detail_bottom_view, "field 'mDetailBottomView'", DetailBottomView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mBodyView = null;
    target.mDetailBottomView = null;

    super.unbind();
  }
}
