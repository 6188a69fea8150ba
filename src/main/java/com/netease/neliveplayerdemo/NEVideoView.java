package com.netease.neliveplayerdemo;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 直播/点播视频画面: 用系统 MediaPlayer 播放 setVideoPath 给出的地址, 缓冲时显示 setBufferPrompt 的控件;
 * 点击画面显示或隐藏控制条。
 */
public class NEVideoView extends SurfaceView {

	private static final String TAG = "NEVideoView";

	/**
	 * 竖屏时视频区域的高度, 退出全屏时恢复用
	 */
	public static int videoviewHeight;

	private static NEVideoView sCurrent;

	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;
	private NEMediaController mMediaController;
	private View mBufferPrompt;
	private String mVideoPath;
	private String mMediaType;
	private int mBufferStrategy;
	private boolean mHardwareDecoder;
	private boolean mPauseInBackground;
	private int mVideoScalingMode;
	private boolean mPrepared;
	private boolean mTargetPlaying;
	private boolean mPaused;

	public NEVideoView(Context context) {
		this(context, null);
	}

	public NEVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sCurrent = this;
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				mSurfaceHolder = holder;
				openVideo();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				mSurfaceHolder = null;
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(null);
				}
			}
		});
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * 显示或隐藏当前视频的控制条
	 */
	public static void toggleMediaControlsVisiblity() {
		if (sCurrent == null || sCurrent.mMediaController == null) {
			return;
		}
		if (sCurrent.mMediaController.isShowing()) {
			sCurrent.mMediaController.hide();
		} else {
			sCurrent.mMediaController.show();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		sCurrent = this;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (sCurrent == this) {
			sCurrent = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				&& getParent() instanceof View) {
			videoviewHeight = ((View) getParent()).getHeight();
		}
	}

	/**
	 * 缓冲策略: 0 直播低延时, 1 点播流畅
	 */
	public void setBufferStrategy(int bufferStrategy) {
		mBufferStrategy = bufferStrategy;
	}

	/**
	 * 控制条放在视频所在容器的底部
	 */
	public void setMediaController(NEMediaController controller) {
		mMediaController = controller;
		ViewGroup parent = (ViewGroup) getParent();
		if (controller.getParent() == null && parent != null) {
			parent.addView(controller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		controller.setMediaPlayer(this);
	}

	public void setBufferPrompt(View bufferPrompt) {
		mBufferPrompt = bufferPrompt;
	}

	/**
	 * 媒体类型: livestream 直播, videoondemand 点播
	 */
	public void setMediaType(String mediaType) {
		mMediaType = mediaType;
	}

	public void setHardwareDecoder(boolean hardwareDecoder) {
		mHardwareDecoder = hardwareDecoder;
	}

	public void setPauseInBackground(boolean pauseInBackground) {
		mPauseInBackground = pauseInBackground;
	}

	/**
	 * 画面缩放方式, 播放开始后生效
	 */
	public void setVideoScalingMode(int videoScalingMode) {
		mVideoScalingMode = videoScalingMode;
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.setVideoScalingMode(videoScalingMode == 1
					? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
					: MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
		}
	}

	public void setVideoPath(String path) {
		mVideoPath = path;
		openVideo();
	}

	private void openVideo() {
		if (mVideoPath == null || mSurfaceHolder == null) {
			return;
		}
		release_resource();
		showBuffering(true);
		Log.d(TAG, "open " + mMediaType + " " + mVideoPath + " bufferStrategy=" + mBufferStrategy
				+ " hardware=" + mHardwareDecoder);
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mPrepared = true;
					showBuffering(false);
					setVideoScalingMode(mVideoScalingMode);
					if (mTargetPlaying) {
						mp.start();
					}
				}
			});
			mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
						showBuffering(true);
					} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
						showBuffering(false);
					}
					return false;
				}
			});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.e(TAG, "play error " + what + "," + extra);
					showBuffering(false);
					return true;
				}
			});
			mMediaPlayer.setDataSource(mVideoPath);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "unable to open " + mVideoPath, e);
			showBuffering(false);
		}
	}

	private void showBuffering(boolean show) {
		if (mBufferPrompt != null) {
			mBufferPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void start() {
		mTargetPlaying = true;
		mPaused = false;
		if (mMediaPlayer != null && mPrepared) {
			mMediaPlayer.start();
		}
	}

	public void pause() {
		mTargetPlaying = false;
		mPaused = true;
		if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	public boolean isPaused() {
		return mPaused;
	}

	/**
	 * 停止播放并释放播放器
	 */
	public void release_resource() {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (mPauseInBackground && visibility != View.VISIBLE && mMediaPlayer != null && mPrepared
				&& mMediaPlayer.isPlaying()) {
			pause();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null) {
			if (mMediaController.isShowing()) {
				mMediaController.hide();
			} else {
				mMediaController.show();
			}
		}
		return true;
	}
}
