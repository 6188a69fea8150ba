/*
 * Wires SubscribeDialog's bound views and its onViewClicked handler to views under the source
 * view, and unwires them in unbind(). Every lookup is required, so a layout missing an id fails
 * during binding. The description entry, the confirm button and the cancel button each get a
 * debouncing listener that forwards to onViewClicked, which tells them apart by id. The cancel
 * button has no field in the dialog and is reached only through its listener. The three listener
 * views are kept so unbind can detach them, and unbind may run only once.
 */
package cn.zallelin.app.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.JmRecyclerView;

public class SubscribeDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a null value marks the bindings as already cleared.
   */
  private SubscribeDialog target;

  /**
   * These three fields hold the clickable views whose listeners unbind must clear.
   */
  private View view2131230855;

  private View view2131231420;

  private View view2131230860;

  @UiThread
  public SubscribeDialog_ViewBinding(final SubscribeDialog target, View source) {
    this.target = target;

    View view;
    target.journalNameTv = Utils.findRequiredViewAsType(source, R.id.journalNameTv, "field 'journalNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyIllustrate, "field 'buyIllustrate' and method 'onViewClicked'");
    target.buyIllustrate = Utils.castView(view, R.id.buyIllustrate, "field 'buyIllustrate'", LinearLayout.class);
    view2131230855 = view;
    // Rapid repeat taps are dropped, which keeps a double tap on the confirm button from sending
    // two pay requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is bound as a field only; its item clicks are handled by the adapter listener
    // in the dialog.
    target.jmRecycleView = Utils.findRequiredViewAsType(source, R.id.jmRecycleView, "field 'jmRecycleView'", JmRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.yes_btn, "field 'yes_btn' and method 'onViewClicked'");
    target.yes_btn = Utils.castView(view, R.id.yes_btn, "field 'yes_btn'", Button.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; no dialog field receives the cancel button.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.journalNameTv = null;
    target.buyIllustrate = null;
    target.jmRecycleView = null;
    target.yes_btn = null;

    // Detaching the listeners stops clicks from reaching the unbound dialog, including the cancel
    // button, whose field here is the only reference to it.
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
  }
}
