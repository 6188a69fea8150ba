/*
 * Wires ConfirmDialog to its layout. The constructor looks up the content text and both buttons by
 * id inside the source view, assigns them to the dialog's fields, and routes clicks on both
 * buttons to ConfirmDialog.onClick. unbind reverses all of this, and only once. The required
 * lookups fail if the layout lacks any of the three ids.
 */
package cn.zallelin.app.common.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View negativeButtonView;

  private View positiveButtonView;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.context = Utils.findRequiredViewAsType(source, R.id.content, "field 'context'", TextView.class);
    view = Utils.findRequiredView(source, R.id.negative_button, "field 'negative_button' and method 'onClick'");
    target.negative_button = Utils.castView(view, R.id.negative_button, "field 'negative_button'", QMUIRoundButton.class);
    negativeButtonView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'positive_button' and method 'onClick'");
    target.positive_button = Utils.castView(view, R.id.positive_button, "field 'positive_button'", QMUIRoundButton.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialog target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any later setter call on the dialog fail instead of touching
    // detached views.
    target.context = null;
    target.negative_button = null;
    target.positive_button = null;

    // Clearing the listeners removes the link from the views back to the dialog object.
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
