/*
 * Fills ICommentActivity's mJmRecyclerView from the view with that id under the given root, which
 * is the window's decor view by default, and nulls the field again on unbind.
 */
package cn.zallelin.app.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class ICommentActivity_ViewBinding implements Unbinder {
  private ICommentActivity target;

  @UiThread
  public ICommentActivity_ViewBinding(ICommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ICommentActivity_ViewBinding(ICommentActivity target, View source) {
    this.target = target;

    target.mJmRecyclerView = Utils.findRequiredViewAsType(source, R.id.mJmRecyclerView, "field 'mJmRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICommentActivity target = this.target;
    // unbind works only once, because target is nulled right after this check and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJmRecyclerView = null;
  }
}
