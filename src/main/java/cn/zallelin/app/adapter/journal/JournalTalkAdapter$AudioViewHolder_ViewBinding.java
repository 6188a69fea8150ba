/*
 * Ties the five views of an audio talk row to the matching fields of
 * JournalTalkAdapter.AudioViewHolder through ButterKnife, and clears them again. The constructor
 * looks up each view by id inside the given row view. If an id is missing or the view has another
 * type, findRequiredViewAsType fails with an error that names the field.
 */
package cn.zallelin.app.adapter.journal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import me.panpf.sketch.SketchImageView;

public class JournalTalkAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  private JournalTalkAdapter.AudioViewHolder target;

  @UiThread
  public JournalTalkAdapter$AudioViewHolder_ViewBinding(JournalTalkAdapter.AudioViewHolder target,
      View source) {
    this.target = target;

    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.yuyin_view = Utils.findRequiredViewAsType(source, R.id.yuyin_view, "field 'yuyin_view'", LinearLayout.class);
    target.gif_view = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gif_view'", SketchImageView.class);
    target.time_view = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'time_view'", TextView.class);
    target.png_view = Utils.findRequiredViewAsType(source, R.id.png_view, "field 'png_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalTalkAdapter.AudioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind finds null and
    // throws instead of clearing twice.
    this.target = null;

    target.avatar_view = null;
    target.yuyin_view = null;
    target.gif_view = null;
    target.time_view = null;
    target.png_view = null;
  }
}
