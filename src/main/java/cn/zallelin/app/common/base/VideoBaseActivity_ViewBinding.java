/*
 * Fills the activity's view fields from its layout and clears them again, implementing
 * butterknife's Unbinder. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given view. findOptionalViewAsType leaves a field null when its id
 * is absent, which matches the @Nullable fields. findRequiredViewAsType instead throws when the
 * view is missing or of another type.
 */
package cn.zallelin.app.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zallelin.app.R;
import cn.zallelin.app.niuplayer.widget.MediaController;
import cn.zallelin.app.niuplayer.widget.PlayConfigView;

public class VideoBaseActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; it is null afterwards.
	 */
	private VideoBaseActivity target;

	@UiThread
	public VideoBaseActivity_ViewBinding(VideoBaseActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VideoBaseActivity_ViewBinding(VideoBaseActivity target, View source) {
		this.target = target;

		target.mMovieVideoView = Utils.findOptionalViewAsType(source, R.id.movie_video_view, "field 'mMovieVideoView'", RecyclerView.class);
		target.mTopView = Utils.findOptionalViewAsType(source, R.id.top_view, "field 'mTopView'", RelativeLayout.class);
		target.mBottomView = Utils.findOptionalViewAsType(source, R.id.bottom_view, "field 'mBottomView'", RelativeLayout.class);
		target.mVideoFullView = Utils.findRequiredViewAsType(source, R.id.movie_video_full_view, "field 'mVideoFullView'", FrameLayout.class);
		target.mFullScreenGroup = Utils.findRequiredViewAsType(source, R.id.full_screen_group, "field 'mFullScreenGroup'", FrameLayout.class);
		target.mLandscapeMC = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mLandscapeMC'", MediaController.class);
		target.mPlayConfigView = Utils.findRequiredViewAsType(source, R.id.play_config_view, "field 'mPlayConfigView'", PlayConfigView.class);
		target.mFullTitleView = Utils.findRequiredViewAsType(source, R.id.full_title_view, "field 'mFullTitleView'", TextView.class);
		target.mMoreImageBtn = Utils.findRequiredViewAsType(source, R.id.more_image_btn, "field 'mMoreImageBtn'", ImageButton.class);
		target.mScreenShortImage = Utils.findRequiredViewAsType(source, R.id.screen_short_image, "field 'mScreenShortImage'", ImageButton.class);
		target.mBackImageBtn = Utils.findRequiredViewAsType(source, R.id.back_image_btn, "field 'mBackImageBtn'", ImageView.class);
		target.mFullScreenImage = Utils.findRequiredViewAsType(source, R.id.full_screen_image, "field 'mFullScreenImage'", ImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// unbind may run once: target is cleared before the fields, so a second call throws
		// IllegalStateException.
		VideoBaseActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls all twelve bound fields so the activity keeps no references to its views. The
		// activity's other fields, such as mCurVideoView, are left as they are.
		target.mMovieVideoView = null;
		target.mTopView = null;
		target.mBottomView = null;
		target.mVideoFullView = null;
		target.mFullScreenGroup = null;
		target.mLandscapeMC = null;
		target.mPlayConfigView = null;
		target.mFullTitleView = null;
		target.mMoreImageBtn = null;
		target.mScreenShortImage = null;
		target.mBackImageBtn = null;
		target.mFullScreenImage = null;
	}
}
