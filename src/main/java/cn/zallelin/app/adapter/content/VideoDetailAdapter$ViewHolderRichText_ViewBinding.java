/*
 * Sets the single RichTextView field of a rich-text row holder from its root view and nulls it on
 * unbind.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.RichTextView;

public class VideoDetailAdapter$ViewHolderRichText_ViewBinding implements Unbinder {
  private VideoDetailAdapter.ViewHolderRichText target;

  @UiThread
  public VideoDetailAdapter$ViewHolderRichText_ViewBinding(VideoDetailAdapter.ViewHolderRichText target,
      View source) {
    this.target = target;

    // The view under this id must be a RichTextView, or the lookup fails with an error naming
    // rich_text_view.
    target.rich_text_view = Utils.findRequiredViewAsType(source, R.id.rich_text_view, "field 'rich_text_view'", RichTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.ViewHolderRichText target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rich_text_view = null;
  }
}
