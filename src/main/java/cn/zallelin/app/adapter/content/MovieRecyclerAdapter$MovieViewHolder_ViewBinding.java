/*
 * Connects the seven view fields of a MovieRecyclerAdapter.MovieViewHolder to views found by id
 * under a source view, and clears those fields again on unbind. The constructor does all the
 * lookups at once. After that, unbind can be called only once, because a second call throws.
 */
package cn.zallelin.app.adapter.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;

import com.pili.pldroid.player.widget.PLVideoTextureView;

public class MovieRecyclerAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private MovieRecyclerAdapter.MovieViewHolder target;

  @UiThread
  public MovieRecyclerAdapter$MovieViewHolder_ViewBinding(MovieRecyclerAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is not under source or the view is not of the
    // given class. The quoted field name describes the field in that failure.
    target.mPlayerRootView = Utils.findRequiredViewAsType(source, R.id.player_root_view, "field 'mPlayerRootView'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", PLVideoTextureView.class);
    target.stopPlayImage = Utils.findRequiredViewAsType(source, R.id.cover_stop_play, "field 'stopPlayImage'", ImageButton.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    // loadingView is a plain View, so only its presence is required, not a particular class.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    target.mLiveStatusTipsView = Utils.findRequiredViewAsType(source, R.id.live_status_tips_view, "field 'mLiveStatusTipsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared, so the view fields below can still be
    // reached through it.
    MovieRecyclerAdapter.MovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is nulled so the holder no longer refers to the inflated views.
    target.mPlayerRootView = null;
    target.videoView = null;
    target.stopPlayImage = null;
    target.coverImage = null;
    target.loadingView = null;
    target.fullScreenImage = null;
    target.mLiveStatusTipsView = null;
  }
}
