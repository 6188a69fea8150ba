/*
 * Binds the title, author, view-count container and view-count text of the header row to
 * ArticleDetailAdapter.ViewHolderTitle. The id title_view is also used by the focus layout, but
 * each binding searches only inside the row it is given, so the two holders never share a view.
 * unbind clears the reference, then the four fields.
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

public class ArticleDetailAdapter$ViewHolderTitle_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.ViewHolderTitle target;

  @UiThread
  public ArticleDetailAdapter$ViewHolderTitle_ViewBinding(ArticleDetailAdapter.ViewHolderTitle target,
      View source) {
    this.target = target;

    // Lookups throw with the quoted field name when the id is absent or the view is of another
    // class.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.browser_view = Utils.findRequiredViewAsType(source, R.id.browser_view, "field 'browser_view'", LinearLayout.class);
    target.browser_num_view = Utils.findRequiredViewAsType(source, R.id.browser_num_view, "field 'browser_num_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.ViewHolderTitle target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.author_view = null;
    target.browser_view = null;
    target.browser_num_view = null;
  }
}
