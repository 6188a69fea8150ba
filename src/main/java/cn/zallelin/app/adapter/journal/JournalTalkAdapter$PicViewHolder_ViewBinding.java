/*
 * Ties the avatar, rounded frame, picture, download button, share button and progress bar of a
 * picture talk row to JournalTalkAdapter.PicViewHolder through ButterKnife, and clears them on
 * unbind. The constructor looks up each view by id inside the given row view. If an id is missing
 * or the view has another type, findRequiredViewAsType fails and names the field in its error.
 * unbind drops the held target first, so it can succeed only once.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import me.panpf.sketch.SketchImageView;

public class JournalTalkAdapter$PicViewHolder_ViewBinding implements Unbinder {
  private JournalTalkAdapter.PicViewHolder target;

  @UiThread
  public JournalTalkAdapter$PicViewHolder_ViewBinding(JournalTalkAdapter.PicViewHolder target,
      View source) {
    this.target = target;

    // All six lookups must succeed, because the holder's constructor uses these fields straight
    // after binding.
    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.qmui_round_view = Utils.findRequiredViewAsType(source, R.id.qmui_round_view, "field 'qmui_round_view'", QMUILinearLayout.class);
    target.pic_view = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'pic_view'", SketchImageView.class);
    target.download_btn = Utils.findRequiredViewAsType(source, R.id.download_btn, "field 'download_btn'", ImageView.class);
    target.share_btn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'share_btn'", ImageView.class);
    target.download_probar = Utils.findRequiredViewAsType(source, R.id.download_probar, "field 'download_probar'", QMUIProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalTalkAdapter.PicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw rather than null the fields a second
    // time.
    this.target = null;

    target.avatar_view = null;
    target.qmui_round_view = null;
    target.pic_view = null;
    target.download_btn = null;
    target.share_btn = null;
    target.download_probar = null;
  }
}
