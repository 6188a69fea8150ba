/*
 * Binds the JmRecyclerView of a JournalMenuFragment from its inflated layout and releases it on
 * unbind. The constructor throws if R.id.recycler_view is missing or is not a JmRecyclerView.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class JournalMenuFragment_ViewBinding implements Unbinder {
  private JournalMenuFragment target;

  @UiThread
  public JournalMenuFragment_ViewBinding(JournalMenuFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", JmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalMenuFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
