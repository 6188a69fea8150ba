package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

/**
 * Binds the single RecyclerView of JournalTalkFragment.
 */
public class JournalTalkFragment_ViewBinding implements Unbinder {
  private JournalTalkFragment target;

  @UiThread
  public JournalTalkFragment_ViewBinding(JournalTalkFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalTalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
