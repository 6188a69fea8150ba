package com.sg.velnoto.service.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.bean.music.Music;
import com.sg.velnoto.utils.music.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 音乐播放服务: 播放一首(网络地址或本地文件), 暂停/继续、拖动进度, 播放进度回调给页面;
 * 本地音乐列表为下载目录里的 mp3, 用于上一首/下一首。
 * 命令(startCommand): cn.zallelin.app.ACTION_MEDIA_PLAY_PAUSE / _NEXT / _PREVIOUS
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    private static final String ACTION_MEDIA_PLAY_PAUSE = "cn.zallelin.app.ACTION_MEDIA_PLAY_PAUSE";
    private static final String ACTION_MEDIA_NEXT = "cn.zallelin.app.ACTION_MEDIA_NEXT";
    private static final String ACTION_MEDIA_PREVIOUS = "cn.zallelin.app.ACTION_MEDIA_PREVIOUS";

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    // 播放进度回调的间隔(毫秒)
    private static final long TIME_UPDATE = 300L;

    private final List<Music> mMusicList = new ArrayList<Music>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();
    private final IntentFilter mNoisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private MediaPlayer mPlayer;
    private Music mPlayingMusic;
    // 正在播放的歌在本地列表中的位置, 不在列表中为 -1
    private int mPlayingPosition = -1;
    private int mPlayState = STATE_IDLE;
    private boolean mNoisyRegistered = false;
    private OnPlayerEventListener mListener;

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    /**
     * 给播放服务发一个命令(没有运行时先启动它)
     */
    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_MEDIA_PLAY_PAUSE:
                    playPause();
                    break;
                case ACTION_MEDIA_NEXT:
                    next();
                    break;
                case ACTION_MEDIA_PREVIOUS:
                    prev();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mListener = listener;
    }

    /**
     * 重新扫描下载目录里的 mp3, 完成后回调(可为 null)并通知页面
     */
    public void updateMusicList(final EventCallback<Void> callback) {
        new AsyncTask<Void, Void, List<Music>>() {
            @Override
            protected List<Music> doInBackground(Void... params) {
                List<Music> list = new ArrayList<Music>();
                File[] files = new File(FileUtils.getMusicDir()).listFiles();
                if (files == null) {
                    return list;
                }
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile() && file.getName().toLowerCase().endsWith(".mp3")) {
                        Music music = new Music();
                        music.setPath(file.getAbsolutePath());
                        music.setDuration(readDuration(file));
                        list.add(music);
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<Music> list) {
                mMusicList.clear();
                mMusicList.addAll(list);
                mPlayingPosition = mPlayingMusic == null ? -1 : indexOf(mPlayingMusic.getPath());
                if (callback != null) {
                    callback.onEvent(null);
                }
                if (mListener != null) {
                    mListener.onMusicListUpdate();
                }
            }
        }.execute();
    }

    private static long readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private int indexOf(String path) {
        for (int i = 0; i < mMusicList.size(); i++) {
            if (mMusicList.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 开始播放一首: 先准备, 准备好后自动开始
     */
    public void play(Music music) {
        mHandler.removeCallbacks(mPublishRunnable);
        mPlayingMusic = music;
        mPlayingPosition = indexOf(music.getPath());
        try {
            mPlayer.reset();
            mPlayer.setDataSource(music.getPath());
            mPlayer.prepareAsync();
            mPlayState = STATE_PREPARING;
            if (mListener != null) {
                mListener.onChange(music);
            }
        } catch (IOException e) {
            e.printStackTrace();
            unregisterNoisy();
            mPlayState = STATE_IDLE;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (isPreparing()) {
            start();
        }
    }

    /**
     * 播放中则暂停, 暂停中则继续, 准备中则停止; 没有在播的歌时不做什么
     */
    public void playPause() {
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            resume();
        }
    }

    private void start() {
        mPlayer.start();
        mPlayState = STATE_PLAYING;
        mHandler.post(mPublishRunnable);
        if (!mNoisyRegistered) {
            registerReceiver(mNoisyReceiver, mNoisyFilter);
            mNoisyRegistered = true;
        }
    }

    private void pause() {
        mPlayer.pause();
        mPlayState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        unregisterNoisy();
        if (mListener != null) {
            mListener.onPlayerPause();
        }
    }

    private void resume() {
        start();
        if (mListener != null) {
            mListener.onPlayerResume();
        }
    }

    /**
     * 停止播放(不回调页面)
     */
    public void stop() {
        if (mPlayState == STATE_IDLE) {
            return;
        }
        mHandler.removeCallbacks(mPublishRunnable);
        unregisterNoisy();
        mPlayer.reset();
        mPlayState = STATE_IDLE;
    }

    /**
     * 本地列表的下一首(到末尾回到第一首)
     */
    public void next() {
        if (mMusicList.isEmpty()) {
            return;
        }
        play(mMusicList.get((mPlayingPosition + 1) % mMusicList.size()));
    }

    /**
     * 本地列表的上一首(在第一首时到最后一首)
     */
    public void prev() {
        if (mMusicList.isEmpty()) {
            return;
        }
        int position = mPlayingPosition <= 0 ? mMusicList.size() - 1 : mPlayingPosition - 1;
        play(mMusicList.get(position));
    }

    /**
     * 跳到 msec 毫秒处(播放或暂停中才有效)
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            if (mListener != null) {
                mListener.onPublish(msec);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 本地列表里的歌接着放下一首; 单独播放的(网络)歌放完就停
        if (mPlayingPosition >= 0) {
            next();
        } else {
            stop();
            if (mListener != null) {
                mListener.onPlayerPause();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && mListener != null) {
                mListener.onPublish(mPlayer.getCurrentPosition());
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    private void unregisterNoisy() {
        if (mNoisyRegistered) {
            unregisterReceiver(mNoisyReceiver);
            mNoisyRegistered = false;
        }
    }

    /**
     * 退出: 停止播放并结束服务, 之后需要重新启动、绑定
     */
    public void quit() {
        stop();
        AppCache.setPlayService(null);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stop();
        mPlayer.release();
        super.onDestroy();
    }
}
