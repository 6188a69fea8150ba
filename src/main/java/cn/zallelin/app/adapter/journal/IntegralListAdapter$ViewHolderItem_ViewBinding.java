/*
 * Attaches the avatar, name, score and grade views of IntegralListAdapter.ViewHolderItem to
 * children of an item view, and clears them in unbind. The constructor fails at once if the layout
 * lacks any of the four ids or has one of the wrong type.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class IntegralListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private IntegralListAdapter.ViewHolderItem target;

  @UiThread
  public IntegralListAdapter$ViewHolderItem_ViewBinding(IntegralListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // The avatar must be a QMUIRadiusImageView in the layout, not a plain ImageView, or the typed
    // lookup throws.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", QMUIRadiusImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'gradeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListAdapter.ViewHolderItem target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userNameTv = null;
    target.scoreTv = null;
    target.gradeTv = null;
  }
}
