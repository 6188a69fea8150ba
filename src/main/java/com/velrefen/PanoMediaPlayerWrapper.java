/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velrefen.constant.PanoStatus;

/**
 * 全景视频的播放器: 用系统 MediaPlayer 播放(只有声音, 不画画面), 把状态记到 StatusHelper,
 * 准备好时回调 updateInfo, 播放中每秒回调 updateProgress, 播完回调 requestFinish
 */
public class PanoMediaPlayerWrapper {

    public interface PlayerCallback {
        void updateProgress();

        void updateInfo();

        void requestFinish();
    }

    private static final String TAG = "PanoMediaPlayer";

    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private final PanoViewWrapper.StatusHelper mStatusHelper;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PlayerCallback mPlayerCallback;
    private boolean mPausedWhileBuffering;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mPlayerCallback != null) {
                mPlayerCallback.updateProgress();
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    PanoMediaPlayerWrapper(PanoViewWrapper.StatusHelper statusHelper) {
        mStatusHelper = statusHelper;
        mStatusHelper.setPanoStatus(PanoStatus.IDLE);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mStatusHelper.setPanoStatus(PanoStatus.PREPARED);
                if (mPausedWhileBuffering) {
                    mStatusHelper.setPanoStatus(PanoStatus.PAUSED);
                } else {
                    start();
                }
                if (mPlayerCallback != null) {
                    mPlayerCallback.updateInfo();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mStatusHelper.setPanoStatus(PanoStatus.COMPLETE);
                mHandler.removeCallbacks(mProgressTask);
                if (mPlayerCallback != null) {
                    mPlayerCallback.requestFinish();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "," + extra);
                mStatusHelper.setPanoStatus(PanoStatus.ERROR);
                return true;
            }
        });
    }

    void openRemoteFile(String url) {
        try {
            mMediaPlayer.setDataSource(url);
            mStatusHelper.setPanoStatus(PanoStatus.BUFFERING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "unable to open " + url, e);
            mStatusHelper.setPanoStatus(PanoStatus.ERROR);
        }
    }

    public void setPlayerCallback(PlayerCallback playerCallback) {
        mPlayerCallback = playerCallback;
    }

    public void start() {
        PanoStatus status = mStatusHelper.getPanoStatus();
        if (status == PanoStatus.PREPARED || status == PanoStatus.PAUSED || status == PanoStatus.PAUSED_BY_USER
                || status == PanoStatus.COMPLETE) {
            mMediaPlayer.start();
            mStatusHelper.setPanoStatus(PanoStatus.PLAYING);
            mHandler.removeCallbacks(mProgressTask);
            mHandler.post(mProgressTask);
        }
    }

    /**
     * 用户点了暂停(页面回到前台时不自动恢复)
     */
    public void pauseByUser() {
        if (mStatusHelper.getPanoStatus() == PanoStatus.PLAYING) {
            mMediaPlayer.pause();
            mStatusHelper.setPanoStatus(PanoStatus.PAUSED_BY_USER);
            mHandler.removeCallbacks(mProgressTask);
        }
    }

    void pause() {
        if (mStatusHelper.getPanoStatus() == PanoStatus.PLAYING) {
            mMediaPlayer.pause();
            mStatusHelper.setPanoStatus(PanoStatus.PAUSED);
            mHandler.removeCallbacks(mProgressTask);
        } else if (mStatusHelper.getPanoStatus() == PanoStatus.BUFFERING) {
            mPausedWhileBuffering = true;
        }
    }

    void resume() {
        mPausedWhileBuffering = false;
        if (mStatusHelper.getPanoStatus() == PanoStatus.PAUSED) {
            start();
        }
    }

    public void seekTo(int pos) {
        PanoStatus status = mStatusHelper.getPanoStatus();
        if (status != PanoStatus.IDLE && status != PanoStatus.BUFFERING && status != PanoStatus.ERROR) {
            mMediaPlayer.seekTo(pos);
        }
    }

    public int getDuration() {
        PanoStatus status = mStatusHelper.getPanoStatus();
        return status == PanoStatus.IDLE || status == PanoStatus.BUFFERING || status == PanoStatus.ERROR
                ? 0 : mMediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        PanoStatus status = mStatusHelper.getPanoStatus();
        return status == PanoStatus.IDLE || status == PanoStatus.BUFFERING || status == PanoStatus.ERROR
                ? 0 : mMediaPlayer.getCurrentPosition();
    }

    void release() {
        mHandler.removeCallbacks(mProgressTask);
        mMediaPlayer.release();
        mStatusHelper.setPanoStatus(PanoStatus.STOPPED);
    }
}
