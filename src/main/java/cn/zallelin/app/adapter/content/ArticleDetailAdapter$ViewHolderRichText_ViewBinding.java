/*
 * Binds the single RichTextView of a rich-text row to ArticleDetailAdapter.ViewHolderRichText, and
 * nulls it on unbind; the layout must hold that id with that widget type, or binding throws.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.RichTextView;

public class ArticleDetailAdapter$ViewHolderRichText_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderRichText target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderRichText_ViewBinding(
      ArticleDetailAdapter.ViewHolderRichText target, View source) {
    this.target = target;

    target.rich_text_view = Utils.findRequiredViewAsType(source, R.id.rich_text_view, "field 'rich_text_view'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderRichText target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rich_text_view = null;
  }
}
