/*
 * Connects JournalArticleFragment to its inflated layout: the base class binds the inherited
 * views, then this class looks up the recycler view by id and assigns it to the fragment's field,
 * and unbind clears it again.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.VideoBaseFragment_ViewBinding;

public class JournalArticleFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  private JournalArticleFragment target;

  @UiThread
  public JournalArticleFragment_ViewBinding(JournalArticleFragment target, View source) {
    // The base binding runs first, so the fields of VideoBaseFragment are set before this class
    // adds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JournalArticleFragment target = this.target;
    // A second unbind fails, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // The subclass field is cleared before the base class clears its own.
    super.unbind();
  }
}
