/*
 * Looks up the three views of an author row inside the row's root view and stores them in the
 * holder's fields, then nulls them again on unbind. The constructor does the binding; unbind may
 * be called only once, because it clears the stored holder and a second call throws
 * IllegalStateException.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class VideoDetailAdapter$ViewHolderAuthor_ViewBinding implements Unbinder {
  private VideoDetailAdapter.ViewHolderAuthor target;

  @UiThread
  public VideoDetailAdapter$ViewHolderAuthor_ViewBinding(VideoDetailAdapter.ViewHolderAuthor target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source has no view with this id or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.browser_view = Utils.findRequiredViewAsType(source, R.id.browser_view, "field 'browser_view'", LinearLayout.class);
    target.browser_num_view = Utils.findRequiredViewAsType(source, R.id.browser_num_view, "field 'browser_num_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.ViewHolderAuthor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.author_view = null;
    target.browser_view = null;
    target.browser_num_view = null;
  }
}
