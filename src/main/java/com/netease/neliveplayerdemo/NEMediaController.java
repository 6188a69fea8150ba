package com.netease.neliveplayerdemo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 播放控制条: 叠在视频底部, 有播放/暂停和全屏按钮; 显示、隐藏时回调监听。
 * 全屏时横屏、铺满视频区域并隐藏页面上的其他控件, 全屏按钮隐藏(退出全屏由页面处理)。
 */
public class NEMediaController extends FrameLayout {

	public interface OnShownListener {
		void onShown();
	}

	public interface OnHiddenListener {
		void onHidden();
	}

	/**
	 * 页面记录控制条状态用的标志
	 */
	public static int ControllerFlag_3time = 0;
	public static int ControllerFlag_4time = 0;
	public static boolean ControollerIsShow = false;
	public static boolean mPlayToolbarIsShow = false;

	/**
	 * 全屏按钮
	 */
	public static View mSetPlayerScaleButton;

	private static final long DEFAULT_TIMEOUT = 3000;

	private final TextView mPauseButton;
	private final View mScaleButton;
	private NEVideoView mPlayer;
	private boolean mShowing;
	private OnShownListener mShownListener;
	private OnHiddenListener mHiddenListener;
	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	public NEMediaController(Context context) {
		super(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.parseColor("#66000000"));
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		bar.setPadding(padding, padding, padding, padding);

		mPauseButton = new TextView(context);
		mPauseButton.setTextColor(Color.WHITE);
		mPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer.isPaused()) {
					mPlayer.start();
				} else {
					mPlayer.pause();
				}
				updatePausePlay();
				show();
			}
		});
		bar.addView(mPauseButton);
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));

		TextView scale = new TextView(context);
		scale.setTextColor(Color.WHITE);
		scale.setText("全屏");
		scale.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enterFullScreen();
			}
		});
		bar.addView(scale);
		mScaleButton = scale;
		mSetPlayerScaleButton = scale;

		addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		setVisibility(View.GONE);
	}

	void setMediaPlayer(NEVideoView player) {
		mPlayer = player;
		updatePausePlay();
	}

	private void updatePausePlay() {
		mPauseButton.setText(mPlayer != null && !mPlayer.isPaused() ? "暂停" : "播放");
	}

	/**
	 * 横屏全屏: 视频区域铺满, 隐藏页面上与它并列的控件
	 */
	private void enterFullScreen() {
		Activity activity = (Activity) getContext();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		View videoFrame = (View) mPlayer.getParent();
		ViewGroup page = (ViewGroup) videoFrame.getParent();
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) != videoFrame) {
				page.getChildAt(i).setVisibility(View.GONE);
			}
		}
		ViewGroup.LayoutParams lp = videoFrame.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		videoFrame.setLayoutParams(lp);
		mSetPlayerScaleButton.setVisibility(View.GONE);
	}

	public void show() {
		if (!mShowing) {
			mShowing = true;
			ControollerIsShow = true;
			setVisibility(View.VISIBLE);
			if (mShownListener != null) {
				mShownListener.onShown();
			}
		}
		updatePausePlay();
		removeCallbacks(mFadeOut);
		postDelayed(mFadeOut, DEFAULT_TIMEOUT);
	}

	public void hide() {
		if (mShowing) {
			mShowing = false;
			ControollerIsShow = false;
			removeCallbacks(mFadeOut);
			setVisibility(View.GONE);
			if (mHiddenListener != null) {
				mHiddenListener.onHidden();
			}
		}
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void setOnShownListener(OnShownListener listener) {
		mShownListener = listener;
	}

	public void setOnHiddenListener(OnHiddenListener listener) {
		mHiddenListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mSetPlayerScaleButton = mScaleButton;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mSetPlayerScaleButton == mScaleButton) {
			mSetPlayerScaleButton = null;
		}
	}
}
