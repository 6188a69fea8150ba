/*
 * Connects the four widget fields of ArticleDetailAdapter.AudioViewHolder to the views in one
 * inflated audio row, and later clears them. ButterKnife.bind, called from the holder constructor,
 * creates this object, which looks up each id in the row. unbind drops its own holder reference
 * first and then nulls each field.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.common.view.GifView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class ArticleDetailAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.AudioViewHolder target;

  @UiThread
  public ArticleDetailAdapter$AudioViewHolder_ViewBinding(ArticleDetailAdapter.AudioViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view there has another type;
    // the quoted text names the field in that error.
    target.avatar_view = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatar_view'", QMUIRadiusImageView.class);
    target.audio_play_view = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'audio_play_view'", LinearLayout.class);
    target.anim_view = Utils.findRequiredViewAsType(source, R.id.anim_view, "field 'anim_view'", GifView.class);
    target.static_view = Utils.findRequiredViewAsType(source, R.id.static_view, "field 'static_view'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.AudioViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_view = null;
    target.audio_play_view = null;
    target.anim_view = null;
    target.static_view = null;
  }
}
