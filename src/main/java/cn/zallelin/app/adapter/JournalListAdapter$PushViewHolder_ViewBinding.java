/*
 * Attaches the four view fields of JournalListAdapter.PushViewHolder to their views in the push
 * card row, and nulls them again on unbind; unbind can run only once per binding.
 */
package cn.zallelin.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.ResizeImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public class JournalListAdapter$PushViewHolder_ViewBinding implements Unbinder {
  private JournalListAdapter.PushViewHolder target;

  @UiThread
  public JournalListAdapter$PushViewHolder_ViewBinding(JournalListAdapter.PushViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a row layout
    // lacking any of these views fails as soon as the holder is built.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", QMUIAlphaLinearLayout.class);
    target.push_pic_view = Utils.findRequiredViewAsType(source, R.id.push_pic_view, "field 'push_pic_view'", ResizeImageView.class);
    // The name field is looked up under title_view, matching the holder's @BindView, not under an
    // id called name_view.
    target.name_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'name_view'", TextView.class);
    target.num_ding_view = Utils.findRequiredViewAsType(source, R.id.num_ding_view, "field 'num_ding_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalListAdapter.PushViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_view = null;
    target.push_pic_view = null;
    target.name_view = null;
    target.num_ding_view = null;
  }
}
