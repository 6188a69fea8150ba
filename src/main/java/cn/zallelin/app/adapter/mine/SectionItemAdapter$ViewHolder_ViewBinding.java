/*
 * Connects the two text views of a SectionItemAdapter.ViewHolder to its row through Butter Knife
 * and releases them on unbind, which may run only once per binding.
 */
package cn.zallelin.app.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

public class SectionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SectionItemAdapter.ViewHolder target;

  @UiThread
  public SectionItemAdapter$ViewHolder_ViewBinding(SectionItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    // The field new_msg_view is looked up under the id news_msg_view, so that is the id the row
    // layout must provide.
    target.new_msg_view = Utils.findRequiredViewAsType(source, R.id.news_msg_view, "field 'new_msg_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_view = null;
    target.new_msg_view = null;
  }
}
