package cn.zallelin.app.niuplayer.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * 播放控制条（播放/暂停、当前时间、进度条、总时长），铺在视频上方的布局里。
 * show() 后 3 秒无操作自动隐藏；显示期间每秒刷新进度。
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final int DEFAULT_TIMEOUT = 3000;

    private View mBarView;
    private ImageButton mPlayButton;
    private TextView mCurrentTimeView;
    private TextView mEndTimeView;
    private SeekBar mSeekBar;

    private MediaPlayerControl mPlayer;
    private OnShownListener mOnShownListener;
    private boolean mShowing;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mShowing) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.view_media_controller, this, true);
        mBarView = findViewById(R.id.player_toolbar_control);
        mPlayButton = findViewById(R.id.play_img);
        mCurrentTimeView = findViewById(R.id.text_time_start);
        mEndTimeView = findViewById(R.id.text_time_end);
        mSeekBar = findViewById(R.id.sb_play_progress);
        mSeekBar.setMax(1000);

        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePlayButton();
                show(DEFAULT_TIMEOUT);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    mCurrentTimeView.setText(formatTime(mPlayer.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null && mPlayer.canSeekForward()) {
                    mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 1000);
                }
                show(DEFAULT_TIMEOUT);
            }
        });
        mBarView.setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        updatePlayButton();
    }

    /**
     * 控制条在布局里已经铺在视频上方，不需要再按锚点定位
     */
    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * @param timeout 多少毫秒后自动隐藏，0 表示一直显示
     */
    @Override
    public void show(int timeout) {
        boolean wasShowing = mShowing;
        mShowing = true;
        mBarView.setVisibility(VISIBLE);
        updatePlayButton();
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        mHandler.removeCallbacks(mHideRunnable);
        if (timeout > 0) {
            mHandler.postDelayed(mHideRunnable, timeout);
        }
        if (!wasShowing && mOnShownListener != null) {
            mOnShownListener.onShown();
        }
    }

    @Override
    public void hide() {
        mShowing = false;
        mBarView.setVisibility(GONE);
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mPlayButton.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    public void setOnShownListener(OnShownListener listener) {
        mOnShownListener = listener;
    }

    /**
     * 控制条显示时接管视频区域的触摸（可用于手势调节），轻点一下隐藏控制条；
     * 隐藏时不拦截，触摸交给下面的视图。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mShowing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    hide();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mProgressRunnable);
    }

    private void updatePlayButton() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPlayButton.setImageResource(playing ? R.drawable.icon_yinyuezanting : R.drawable.icon_yinyuebofang);
    }

    private void updateProgress() {
        if (mPlayer == null || mDragging) {
            return;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            mSeekBar.setProgress((int) (1000 * position / duration));
        }
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mCurrentTimeView.setText(formatTime(position));
        mEndTimeView.setText(formatTime(duration));
        updatePlayButton();
    }

    private static String formatTime(long ms) {
        long totalSeconds = Math.max(0, ms) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public interface OnShownListener {
        void onShown();
    }
}
