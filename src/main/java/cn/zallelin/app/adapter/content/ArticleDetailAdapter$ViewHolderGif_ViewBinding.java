/*
 * Binds the animated image, download button and progress bar of a GIF row to
 * ArticleDetailAdapter.ViewHolderGif. The holder constructor attaches listeners and display
 * options to these views as soon as binding returns. unbind nulls the fields after giving up this
 * object's own reference.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIProgressBar;

import me.panpf.sketch.SketchImageView;

public class ArticleDetailAdapter$ViewHolderGif_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderGif target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderGif_ViewBinding(ArticleDetailAdapter.ViewHolderGif target,
      View source) {
    this.target = target;

    // gif_view must be a SketchImageView, because the holder sets its decode options and display
    // listener; a view of any other type makes the lookup throw.
    target.gif_view = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gif_view'", SketchImageView.class);
    target.download_btn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'download_btn'", ImageView.class);
    target.download_probar = Utils.findRequiredViewAsType(source, R.id.download_probar, "field 'download_probar'", QMUIProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderGif target = this.target;
    // A repeated call throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gif_view = null;
    target.download_btn = null;
    target.download_probar = null;
  }
}
