/*
 * Binds JournalPayActivity's price and lastTime TextViews by id and routes commitBtn clicks
 * through a debouncing listener to onViewClicked. unbind nulls the fields, removes the listener
 * and throws if it is called twice.
 */
package cn.zallelin.app.activity.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class JournalPayActivity_ViewBinding implements Unbinder {
  private JournalPayActivity target;

  private View commitBtnView;

  @UiThread
  public JournalPayActivity_ViewBinding(JournalPayActivity target) {
    // Without a root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalPayActivity_ViewBinding(final JournalPayActivity target, View source) {
    this.target = target;

    View view;
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.payPriceTv, "field 'payPriceTv'", TextView.class);
    target.lastTime = Utils.findRequiredViewAsType(source, R.id.lastTime, "field 'lastTime'", TextView.class);
    // The commit button has only a click handler and no field, so its view is kept solely so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.commitBtn, "method 'onViewClicked'");
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalPayActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPriceTv = null;
    target.lastTime = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
