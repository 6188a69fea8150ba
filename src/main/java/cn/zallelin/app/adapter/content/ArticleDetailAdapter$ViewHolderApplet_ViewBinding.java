/*
 * Looks up the image, outer layout and clickable image wrapper of an applet row and stores them in
 * ArticleDetailAdapter.ViewHolderApplet. Binding runs inside the holder constructor, before that
 * constructor sizes applet_view, so these fields are already set when it runs. unbind nulls the
 * three fields and refuses a second call.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public class ArticleDetailAdapter$ViewHolderApplet_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderApplet target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderApplet_ViewBinding(ArticleDetailAdapter.ViewHolderApplet target,
      View source) {
    this.target = target;

    // Each lookup fails with an error that names the quoted field if the id is absent or the view
    // has a different type.
    target.applet_view = Utils.findRequiredViewAsType(source, R.id.applet_view, "field 'applet_view'", ImageView.class);
    target.applet_layout = Utils.findRequiredViewAsType(source, R.id.applet_layout, "field 'applet_layout'", LinearLayout.class);
    target.applet_image_layout = Utils.findRequiredViewAsType(source, R.id.applet_image_layout, "field 'applet_image_layout'", QMUIAlphaLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderApplet target = this.target;
    // Throws when the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applet_view = null;
    target.applet_layout = null;
    target.applet_image_layout = null;
  }
}
