/*
 * Binds the banner image and title text of the focus row to ArticleDetailAdapter.ViewHolderFocus,
 * and nulls them on unbind.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class ArticleDetailAdapter$ViewHolderFocus_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderFocus target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderFocus_ViewBinding(ArticleDetailAdapter.ViewHolderFocus target,
      View source) {
    this.target = target;

    // The layout id focus_view goes into the field named foucs_view; the quoted text uses the
    // field's spelling.
    target.foucs_view = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'foucs_view'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderFocus target = this.target;
    // Only the first unbind goes through; a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foucs_view = null;
    target.title_view = null;
  }
}
