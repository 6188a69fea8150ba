/*
 * Binds the two views of a JournalLiveFragment on top of the bindings its parent
 * VideoBaseFragment_ViewBinding sets up. The constructor runs the parent binding first, then looks
 * up the bottom recycler view and the title text by id, failing if either is missing or of the
 * wrong type. unbind clears this class's fields before handing off to the parent.
 */
package cn.zallelin.app.fragment.Journal;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.VideoBaseFragment_ViewBinding;

public class JournalLiveFragment_ViewBinding extends VideoBaseFragment_ViewBinding {
  private JournalLiveFragment target;

  @UiThread
  public JournalLiveFragment_ViewBinding(JournalLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mBottomRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_recycler_view, "field 'mBottomRecyclerView'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    JournalLiveFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomRecyclerView = null;
    target.mTitleView = null;

    super.unbind();
  }
}
