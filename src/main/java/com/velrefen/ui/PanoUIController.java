/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrefen.filters.advanced.FilterType;

import java.util.Locale;

/**
 * 全景播放的控制栏: 上方一栏(返回、单/双屏、触摸/陀螺仪、截图、滤镜), 下方进度栏(播放/暂停、进度条、时间, 图片模式没有);
 * 操作交给 UICallback, 可在 3 秒无操作后自动隐藏
 */
public class PanoUIController {

    public interface UICallback {
        void requestScreenshot();

        void requestFinish();

        void changeDisPlayMode();

        void changeInteractiveMode();

        void changePlayingStatus();

        void playerSeekTo(int pos);

        int getPlayerDuration();

        int getPlayerCurrentPosition();

        void addFilter(FilterType filterType);
    }

    private static final long HIDE_DELAY = 3000;

    private final RelativeLayout mControlToolbar;
    private final RelativeLayout mProgressToolbar;
    private final boolean mImageMode;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UICallback mUiCallback;
    private boolean mAutoHideController;
    private boolean mVisible = true;
    private SeekBar mSeekBar;
    private TextView mTimeText;
    private int mFilterIndex = -1;
    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            setControllerVisible(false);
        }
    };

    public PanoUIController(RelativeLayout controlToolbar, RelativeLayout progressToolbar, Activity activity,
                            boolean imageMode) {
        mControlToolbar = controlToolbar;
        mProgressToolbar = progressToolbar;
        mImageMode = imageMode;

        LinearLayout controls = new LinearLayout(activity);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        controls.addView(newButton(activity, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUiCallback.requestFinish();
            }
        }));
        controls.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        controls.addView(newButton(activity, "单/双屏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUiCallback.changeDisPlayMode();
            }
        }));
        controls.addView(newButton(activity, "陀螺仪", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUiCallback.changeInteractiveMode();
            }
        }));
        controls.addView(newButton(activity, "截图", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUiCallback.requestScreenshot();
            }
        }));
        controls.addView(newButton(activity, "滤镜", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterIndex = (mFilterIndex + 1) % FilterType.values().length;
                mUiCallback.addFilter(FilterType.values()[mFilterIndex]);
            }
        }));
        mControlToolbar.addView(controls, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        if (imageMode) {
            mProgressToolbar.setVisibility(View.GONE);
            return;
        }
        LinearLayout progress = new LinearLayout(activity);
        progress.setGravity(Gravity.CENTER_VERTICAL);
        progress.addView(newButton(activity, "播放/暂停", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUiCallback.changePlayingStatus();
            }
        }));
        mSeekBar = new SeekBar(activity);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mUiCallback.playerSeekTo(seekBar.getProgress());
                startHideControllerTimer();
            }
        });
        progress.addView(mSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mTimeText = new TextView(activity);
        mTimeText.setTextColor(Color.WHITE);
        progress.addView(mTimeText);
        mProgressToolbar.addView(progress, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    private static TextView newButton(Activity activity, String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    public void setUiCallback(UICallback uiCallback) {
        mUiCallback = uiCallback;
    }

    public void setAutoHideController(boolean autoHideController) {
        mAutoHideController = autoHideController;
    }

    /**
     * 显示控制栏, 自动隐藏时 3 秒后收起
     */
    public void startHideControllerTimer() {
        setControllerVisible(true);
        mHandler.removeCallbacks(mHideTask);
        if (mAutoHideController) {
            mHandler.postDelayed(mHideTask, HIDE_DELAY);
        }
    }

    /**
     * 单击画面时显示或隐藏控制栏
     */
    public void toggleControllerVisibility() {
        if (mVisible) {
            mHandler.removeCallbacks(mHideTask);
            setControllerVisible(false);
        } else {
            startHideControllerTimer();
        }
    }

    private void setControllerVisible(boolean visible) {
        mVisible = visible;
        mControlToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!mImageMode) {
            mProgressToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 按播放位置刷新进度条和时间
     */
    public void updateProgress() {
        if (mSeekBar == null) {
            return;
        }
        int position = mUiCallback.getPlayerCurrentPosition();
        int duration = mUiCallback.getPlayerDuration();
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mTimeText.setText(formatTime(position) + "/" + formatTime(duration));
    }

    /**
     * 视频准备好后显示总时长
     */
    public void setInfo() {
        updateProgress();
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
