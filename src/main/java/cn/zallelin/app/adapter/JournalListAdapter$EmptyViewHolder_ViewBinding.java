/*
 * Attaches the empty_view field of JournalListAdapter.EmptyViewHolder to the EmptyView with id
 * empty_view inside the row view, and detaches it again on unbind.
 */
package cn.zallelin.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.EmptyView;

public class JournalListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private JournalListAdapter.EmptyViewHolder target;

  @UiThread
  public JournalListAdapter$EmptyViewHolder_ViewBinding(JournalListAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view found is not an EmptyView.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalListAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first is what makes a second unbind call fail at the check
    // above.
    this.target = null;

    target.empty_view = null;
  }
}
