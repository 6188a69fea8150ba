/*
 * Attaches the six view fields of RecommendAdapter.MyViewHolder to children of one item view, and
 * detaches them again. The constructor looks up each id under the source view and casts it to the
 * field's type; unbind sets the same fields back to null and may be called only once for each
 * binding object.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;

public class RecommendAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.MyViewHolder target;

  @UiThread
  public RecommendAdapter$MyViewHolder_ViewBinding(RecommendAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing under source or the
    // view has a different type, so the item layout must contain all six ids.
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", QMUIAlphaLinearLayout.class);
    target.pic_view = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'pic_view'", ImageView.class);
    target.name_view = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'name_view'", TextView.class);
    target.author_view = Utils.findRequiredViewAsType(source, R.id.author_view, "field 'author_view'", TextView.class);
    target.cdate_view = Utils.findRequiredViewAsType(source, R.id.cdate_view, "field 'cdate_view'", TextView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_view = null;
    target.pic_view = null;
    target.name_view = null;
    target.author_view = null;
    target.cdate_view = null;
    target.video_view = null;
  }
}
