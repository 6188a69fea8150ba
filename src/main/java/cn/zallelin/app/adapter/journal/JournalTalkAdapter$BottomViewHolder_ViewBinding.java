/*
 * Ties the load-more button of the footer row to JournalTalkAdapter.BottomViewHolder through
 * ButterKnife, and nulls it again on unbind.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class JournalTalkAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private JournalTalkAdapter.BottomViewHolder target;

  @UiThread
  public JournalTalkAdapter$BottomViewHolder_ViewBinding(JournalTalkAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    target.load_more_view = Utils.findRequiredViewAsType(source, R.id.load_more_view, "field 'load_more_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalTalkAdapter.BottomViewHolder target = this.target;
    // Only one unbind is allowed; a second call meets the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_more_view = null;
  }
}
