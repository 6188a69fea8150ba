/*
 * Binds an UpgradeDialog's views from a source view and wires its two buttons, then undoes this on
 * unbind. The constructor looks up each view by its ID and stores it in the dialog's fields,
 * failing when a required view is missing. The upgrade and cancel views both send debounced clicks
 * to the dialog's single onClick, which must tell them apart by the view passed in. unbind may be
 * called only once, and afterwards the dialog's fields are null.
 */
package cn.zallelin.app.common.utils.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  private View upgradeViewRef;
  private View cancelViewRef;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.mVersionNameView = Utils.findRequiredViewAsType(source, R.id.version_name_view, "field 'mVersionNameView'", TextView.class);
    target.mVersionDescView = Utils.findRequiredViewAsType(source, R.id.version_desc_view, "field 'mVersionDescView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_view, "field 'mUpgradeView' and method 'onClick'");
    target.mUpgradeView = Utils.castView(view, R.id.upgrade_view, "field 'mUpgradeView'", ProgressButton.class);
    // Kept so unbind can detach the click listener from this exact view after the dialog's field
    // has been cleared.
    upgradeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'mCancelView' and method 'onClick'");
    target.mCancelView = Utils.castView(view, R.id.cancel_view, "field 'mCancelView'", ImageView.class);
    cancelViewRef = view;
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
    UpgradeDialog target = this.target;
    // A second unbind fails here, because target is set to null just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionNameView = null;
    target.mVersionDescView = null;
    target.mUpgradeView = null;
    target.mCancelView = null;

    upgradeViewRef.setOnClickListener(null);
    upgradeViewRef = null;
    cancelViewRef.setOnClickListener(null);
    cancelViewRef = null;
  }
}
