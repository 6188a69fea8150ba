/*
 * Binds the cover image view and wires taps on the play icon to onViewClicked through a debouncing
 * listener. unbind clears the field and detaches that listener.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class JournalFullScreenVideoFragment_ViewBinding implements Unbinder {
  private JournalFullScreenVideoFragment target;

  /**
   * Keeps the play icon so unbind can remove its click listener.
   */
  private View view2131231156;

  @UiThread
  public JournalFullScreenVideoFragment_ViewBinding(final JournalFullScreenVideoFragment target, View source) {
    this.target = target;

    View view;
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bgImg, "field 'bgImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playIcon, "method 'onViewClicked'");
    view2131231156 = view;
    // The debouncing listener drops a tap that follows another too closely, so rapid taps do not
    // start the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    JournalFullScreenVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;

    // Detaches the listener so the view no longer calls back into the fragment after unbind.
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
  }
}
