/*
 * Attaches the journal_view field of JournalListAdapter.JournalViewHolder to the QMUIFloatLayout
 * with id journal_view inside the row view, and clears it again on unbind.
 */
package cn.zallelin.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class JournalListAdapter$JournalViewHolder_ViewBinding implements Unbinder {
  private JournalListAdapter.JournalViewHolder target;

  @UiThread
  public JournalListAdapter$JournalViewHolder_ViewBinding(JournalListAdapter.JournalViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from the row or the view found is not a QMUIFloatLayout.
    target.journal_view = Utils.findRequiredViewAsType(source, R.id.journal_view, "field 'journal_view'", QMUIFloatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalListAdapter.JournalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target means any later unbind call hits the check above.
    this.target = null;

    target.journal_view = null;
  }
}
