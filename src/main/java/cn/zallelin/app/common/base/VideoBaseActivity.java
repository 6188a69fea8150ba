/*
 * Plays videos from a list and moves the current video view between its list row and a full-screen
 * container. A subclass supplies the layout through setContentView, and onCreate then wires the
 * list adapter, the gesture detector and the click handlers. The adapter's onFullScreen call
 * records the active video view and its portrait controller. onLandscapeChanged and
 * onPortraitChanged then reparent that view and swap controllers and window flags, and
 * onConfigurationChanged chooses between them on rotation. onPause and onResume share mNeedRestart
 * to pause playback and later restart it.
 */
package cn.zallelin.app.common.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.content.MovieRecyclerAdapter;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.niuplayer.utils.Config;
import cn.zallelin.app.niuplayer.utils.PlayerUtils;
import cn.zallelin.app.niuplayer.widget.GestureControllerListener;
import cn.zallelin.app.niuplayer.widget.MediaController;
import cn.zallelin.app.niuplayer.widget.PlayConfigView;

import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class VideoBaseActivity
		extends BaseActivity
		implements MovieRecyclerAdapter.OnFullScreenListener, View.OnTouchListener {

	/**
	 * Optional view: a layout without the list leaves this null, so no adapter is created and the
	 * lifecycle methods skip all playback control.
	 */
	@Nullable
	@BindView(R.id.movie_video_view)
	public RecyclerView mMovieVideoView;
	@Nullable
	@BindView(R.id.top_view)
	public RelativeLayout mTopView;
	@Nullable
	@BindView(R.id.bottom_view)
	public RelativeLayout mBottomView;
	@BindView(R.id.movie_video_full_view)
	public FrameLayout mVideoFullView;
	@BindView(R.id.full_screen_group)
	public FrameLayout mFullScreenGroup;
	@BindView(R.id.media_controller)
	public MediaController mLandscapeMC;
	@BindView(R.id.play_config_view)
	public PlayConfigView mPlayConfigView;
	@BindView(R.id.full_title_view)
	public TextView mFullTitleView;
	@BindView(R.id.more_image_btn)
	ImageButton mMoreImageBtn;
	@BindView(R.id.screen_short_image)
	ImageButton mScreenShortImage;
	@BindView(R.id.back_image_btn)
	ImageView mBackImageBtn;
	@BindView(R.id.full_screen_image)
	ImageButton mFullScreenImage;

	/**
	 * Active video view, set by onFullScreen; while it is null both orientation handlers return at
	 * once.
	 */
	public PLVideoTextureView mCurVideoView;
	public MediaController mPortraitMC;
	/**
	 * Row container the video view was taken from, kept by onLandscapeChanged so that
	 * onPortraitChanged can put the view back there.
	 */
	public ViewGroup mCurViewHolder;

	public MovieRecyclerAdapter mMovieAdapter;
	public GestureDetector mGestureDetector;

	/**
	 * Set by onPause when playback was running, and cleared by onResume after the restart.
	 */
	public boolean mNeedRestart;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The subclass layout is set first, because the null check and every listener below read
		// views from it.
		this.setContentView();
		if (this.mMovieVideoView != null) {
			this.mMovieAdapter = new MovieRecyclerAdapter(this);
			this.mMovieAdapter.setOnFullScreenListener(this);
			final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			mMovieVideoView.setLayoutManager(linearLayoutManager);
			mMovieVideoView.setAdapter(this.mMovieAdapter);
		}

		this.mGestureDetector = new GestureDetector(new GestureControllerListener(this));
		this.mLandscapeMC.setOnTouchListener(this);
		this.mPlayConfigView.setOnTouchListener(this);

		// The more button hides the landscape controller and shows the config panel; the
		// controller's shown-listener does the reverse, so the two never show at once.
		this.mMoreImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLandscapeMC.hide();
				mPlayConfigView.setVisibility(View.VISIBLE);
			}
		});
		this.mScreenShortImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
			}
		});

		this.mBackImageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reparents directly only when both ScreenUtil checks pass; otherwise it requests
				// portrait orientation and leaves the switch to the rotation handling.
				if (ScreenUtil.isPortraitScreen(mCurVideoView) && ScreenUtil.isPortraitScreenFull(mVideoFullView)) {
					onPortraitChanged();
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		this.mFullScreenImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ScreenUtil.isPortraitScreen(mCurVideoView)) {
					onPortraitChanged();
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		this.mVideoFullView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLandscapeMC.show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mMovieAdapter != null && this.mNeedRestart) {
			this.mMovieAdapter.restartCurVideoView();
			this.mNeedRestart = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skipped when the adapter allows background playback. Example: if a video is playing, the
		// flag becomes true and the video is paused, so onResume restarts it; if nothing plays, it
		// is stopped, the flag is false and onResume does nothing.
		if (this.mMovieAdapter != null  && !this.mMovieAdapter.needBackstagePlay()) {
			this.mNeedRestart = this.mMovieAdapter.isCurVideoPlaying();
			if (this.mNeedRestart) {
				this.mMovieAdapter.pauseCurVideoView();
			}else {
				this.mMovieAdapter.stopCurVideoView();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback and drops the adapter, so later lifecycle null checks skip it.
		if (this.mMovieAdapter != null) {
			this.mMovieAdapter.stopCurVideoView();
			this.mMovieAdapter = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Back press leaves full screen if the video view is shown full-screen; it finishes the
		// activity if the screen is already in plain portrait; otherwise it first rotates back to
		// portrait.
		if (ScreenUtil.isPortraitScreen(this.mCurVideoView)) {
			if (ScreenUtil.isPortraitScreenFull(mVideoFullView)) {
				this.onPortraitChanged();
			} else {
				this.finish();
			}
		}else {
			if (ScreenUtil.isPortrait(this)) {
				this.finish();
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}

	@Override
	public void onFullScreen(PLVideoTextureView plVideoTextureView, MediaController mediaController, MovieRecyclerAdapter.MovieViewHolder holder) {
		if (plVideoTextureView == null) {
			return;
		}

		// These references are what onLandscapeChanged and onPortraitChanged later move and
		// rebind.
		this.mCurVideoView = plVideoTextureView;
		this.mPortraitMC = mediaController;
		this.mPlayConfigView.setVideoView(this.mCurVideoView);

		String videoName = holder.videoName;
		// A missing name shows as an empty title rather than the text "null".
		this.mFullTitleView.setText(videoName == null ? "" : videoName);
		// Depending on the ScreenUtil check, it either reparents at once or requests landscape and
		// lets the rotation reach onLandscapeChanged.
		if (ScreenUtil.isPortraitScreen(this.mCurVideoView)) {
			this.onLandscapeChanged();
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.onPortraitChanged();
		} else {
			this.onLandscapeChanged();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the config panel return true, so they are consumed and do not reach views
		// beneath it. Touches on the controller go to the gesture detector but return false, so
		// the controller still handles them itself.
		int id = v.getId();
		switch (id) {
			case R.id.play_config_view:
				return true;
			case R.id.media_controller:
				this.mGestureDetector.onTouchEvent(event);
				return false;
			default:
				return false;
		}
	}

	protected void onPortraitChanged() {
		if (this.mCurVideoView == null) {
			return;
		}
		// The view must leave its current parent before it can be added to the row holder, or
		// addView would fail.
		this.mVideoFullView.setVisibility(View.GONE);
		this.mFullScreenGroup.removeAllViews();
		if (this.mCurVideoView.getParent() != null) ((ViewGroup) this.mCurVideoView.getParent()).removeView(this.mCurVideoView);
		this.mTopBar.setVisibility(View.VISIBLE);
		if (this.mTopView != null) {
			this.mTopView.setVisibility(View.VISIBLE);
		}
		if (this.mBottomView != null) {
			this.mBottomView.setVisibility(View.VISIBLE);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Fills the screen width at 16:9. Example: a width of 1080 gives a height of 9 * 1080 / 16
		// = 607, since integer division drops the .5.
		params.width = QMUIDisplayHelper.getScreenWidth(this);
		params.height = 9 * params.width / 16;
		params.gravity = Gravity.CENTER;
		this.mCurVideoView.setLayoutParams(params);
		this.mCurVideoView.setDisplayAspectRatio(1);
		// Relies on mCurViewHolder having been set by an earlier onLandscapeChanged; index -1
		// appends the view as the last child.
		this.mCurViewHolder.addView(this.mCurVideoView, -1);
		this.mCurVideoView.setMediaController(this.mPortraitMC);
		this.mPortraitMC.setAnchorView(this.mCurVideoView);

		//设置虚拟键
		ScreenUtil.showVirtualKey(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//开启系统锁屏
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void onLandscapeChanged() {
		if (this.mCurVideoView == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) this.mCurVideoView.getParent();
		// Clears every child of the row holder, not only the video view, before the video view
		// moves into the full-screen group.
		parent.removeAllViews();
		this.mTopBar.setVisibility(View.GONE);
		if (this.mTopView != null) {
			this.mTopView.setVisibility(View.GONE);
		}
		if (this.mBottomView != null) {
			this.mBottomView.setVisibility(View.GONE);
		}
		this.mVideoFullView.setVisibility(View.VISIBLE);
		// When the view already sits in the full-screen group, the saved row holder is kept, so a
		// repeated landscape call does not lose the way back.
		if (parent != this.mFullScreenGroup) this.mCurViewHolder = parent;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// The width adds the navigation menu height so the video also covers the space the hidden
		// virtual keys occupied. Example: 1794 + 126 = 1920.
		params.width = QMUIDisplayHelper.getScreenWidth(this) + QMUIDisplayHelper.getNavMenuHeight(this);
		params.height = QMUIDisplayHelper.getScreenHeight(this);
		this.mFullScreenGroup.addView(this.mCurVideoView, params);
		this.mCurVideoView.setDisplayAspectRatio(1);
		this.mCurVideoView.setMediaController(this.mLandscapeMC);
		this.mLandscapeMC.setOnShownListener(new MediaController.OnShownListener() {
			@Override
			public void onShown() {
				if (mPlayConfigView.getVisibility() == View.VISIBLE) {
					mPlayConfigView.setVisibility(View.GONE);
				}
			}
		});

		//设置虚拟键
		ScreenUtil.hideVirtualKey(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//保持屏幕常亮
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void captureImage() {
		// Without storage permission, no capture is started.
		if (!PlayerUtils.isStoragePermissionOK(this)) {
			return;
		}

		this.mCurVideoView.setOnImageCapturedListener(new PLOnImageCapturedListener() {
			@Override
			public void onImageCaptured(byte[] bytes) {
				// Decodes the captured bytes and saves them under a file name taken from the
				// current time in milliseconds. The toast is posted with runOnUiThread, so it
				// reaches the UI thread whichever thread delivers this callback.
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				if (PlayerUtils.savePhotoToSDCard(bitmap, Config.DEFAULT_CACHE_DIR_PATH, Long.toString(System.currentTimeMillis()))) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(getApplicationContext(), "屏幕截取成功，已保存在 ：" + Config.DEFAULT_CACHE_DIR_PATH);
						}
					});
				}
			}
		});
		this.mCurVideoView.captureImage(100);
	}

	/**
	 * Subclasses set their layout here; onCreate calls it before touching any view.
	 */
	public abstract void setContentView();
}
