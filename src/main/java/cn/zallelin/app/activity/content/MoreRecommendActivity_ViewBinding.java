/*
 * Binds MoreRecommendActivity's single recycler field by id and clears it on unbind. It adds no
 * click handlers.
 */
package cn.zallelin.app.activity.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class MoreRecommendActivity_ViewBinding implements Unbinder {
  private MoreRecommendActivity target;

  @UiThread
  public MoreRecommendActivity_ViewBinding(MoreRecommendActivity target) {
    // With no view given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreRecommendActivity_ViewBinding(MoreRecommendActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreRecommendActivity target = this.target;
    // The target is cleared before the field, so a second unbind hits this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
