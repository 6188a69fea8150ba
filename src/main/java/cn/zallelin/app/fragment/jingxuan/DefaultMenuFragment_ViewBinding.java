/*
 * Finds the recycleView view under the given root when constructed and assigns it to the
 * fragment's mRecyclerView; a required view that is missing makes construction fail. unbind nulls
 * both that field and its own target, so a second unbind throws IllegalStateException.
 */
package cn.zallelin.app.fragment.jingxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class DefaultMenuFragment_ViewBinding implements Unbinder {
  private DefaultMenuFragment target;

  @UiThread
  public DefaultMenuFragment_ViewBinding(DefaultMenuFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
