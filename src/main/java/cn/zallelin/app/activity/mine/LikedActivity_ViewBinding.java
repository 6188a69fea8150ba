/*
 * Fills LikedActivity's mTopBar and mJmRecyclerView from views found by id under the given root,
 * which is the window's decor view by default. unbind nulls both fields and clears target.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LikedActivity_ViewBinding implements Unbinder {
  private LikedActivity target;

  @UiThread
  public LikedActivity_ViewBinding(LikedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikedActivity_ViewBinding(LikedActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type; the field-name string
    // is used in the error if the view is missing.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.mJmRecyclerView, "field 'mJmRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikedActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mJmRecyclerView = null;
  }
}
