/*
 * Fills the seven player fields of ArticleDetailAdapter.MovieViewHolder from one video or live
 * row, and clears them again on unbind. The same holder class serves both layouts, so both layouts
 * must contain every id looked up here, or binding fails while the holder is being built. Apart
 * from loadingView, each view is cast to the exact widget type that the adapter later drives, such
 * as the PLVideoTextureView used for playback.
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

public class ArticleDetailAdapter$MovieViewHolder_ViewBinding implements Unbinder {
  private ArticleDetailAdapter.MovieViewHolder target;

  @UiThread
  public ArticleDetailAdapter$MovieViewHolder_ViewBinding(ArticleDetailAdapter.MovieViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops binding with an error that names the field
    // given in quotes.
    target.mPlayerRootView = Utils.findRequiredViewAsType(source, R.id.player_root_view, "field 'mPlayerRootView'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_texture_view, "field 'videoView'", PLVideoTextureView.class);
    target.stopPlayImage = Utils.findRequiredViewAsType(source, R.id.cover_stop_play, "field 'stopPlayImage'", ImageButton.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    // loadingView is declared as a plain View, so the lookup checks only that the view exists and
    // does no cast.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.fullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'fullScreenImage'", ImageButton.class);
    target.mLiveStatusTipsView = Utils.findRequiredViewAsType(source, R.id.live_status_tips_view, "field 'mLiveStatusTipsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailAdapter.MovieViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means that a repeated unbind throws instead of
    // nulling the fields twice.
    this.target = null;

    target.mPlayerRootView = null;
    target.videoView = null;
    target.stopPlayImage = null;
    target.coverImage = null;
    target.loadingView = null;
    target.fullScreenImage = null;
    target.mLiveStatusTipsView = null;
  }
}
