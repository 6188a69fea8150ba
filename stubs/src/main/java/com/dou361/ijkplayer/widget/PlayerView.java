/* Stand-in for the dou361 ijkplayer PlayerView library (not served on Maven Central): only the members this app calls. */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video player put into a screen's layout: it adds its own player box (video, cover image, top
 * bar with back button, title, room number and state, bottom bar with play/pause, time and
 * full-screen button, centre play button, loading wheel) as the first child of rootView, which must
 * be a ViewGroup. It plays the first stream of its source through android.media.MediaPlayer and
 * passes MediaPlayer's info codes to the info listener, plus 336 when playback has reached the
 * end. Tapping the video shows or hides the bars (unless touch is forbidden), a double tap pauses or
 * resumes (unless forbidden); the bars hide themselves after 3 s (unless forbidden). Full screen is
 * landscape: the box then fills its parent. The scale type fits the video inside the box (0) or
 * fills the box with it (1).
 */
public class PlayerView {

    /** status passed to the info listener when playback has reached the end */
    private static final int STATUS_COMPLETED = 336;
    private static final int HIDE_BARS_DELAY_MS = 3000;

    protected final Activity mActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IMediaPlayer mediaPlayerHandle = new IMediaPlayer() {
    };

    private final FrameLayout box;
    private final TextureView textureView;
    private final ImageView thumbnail;
    private final ImageView centerPlay;
    private final ProgressBar loading;
    private final LinearLayout topBar;
    private final TextView titleView;
    private final TextView roomView;
    private final TextView stateView;
    private final LinearLayout bottomBar;
    private final ImageView playPause;
    private final TextView timeView;
    private final ImageView fullScreen;
    private int boxHeight;

    private MediaPlayer player;
    private Surface surface;
    private String url;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean playingBeforePause;
    private int videoWidth;
    private int videoHeight;
    private int scaleType;
    private int processDurationOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean forbidTouch;
    private boolean forbidDoubleUp;
    private boolean forbidHideControlPanel;
    private boolean controlPanelHidden;
    private boolean barsShown;
    private boolean topBarHidden;
    private boolean centerPlayerHidden;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private OnPlayerBackListener onPlayerBackListener;

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            showBars(false);
        }
    };

    private final Runnable updateTime = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            if (player != null && prepared) {
                timeView.setText(format(player.getCurrentPosition()) + "/" + format(player.getDuration()));
                if (player.isPlaying()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        box = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                    int width = MeasureSpec.getSize(widthMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                fitVideo(getMeasuredWidth(), getMeasuredHeight());
            }
        };
        box.setBackgroundColor(Color.BLACK);

        textureView = new TextureView(activity);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        box.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        thumbnail = new ImageView(activity);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loading = new ProgressBar(activity);
        loading.setVisibility(View.GONE);
        box.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        centerPlay = icon(android.R.drawable.ic_media_play);
        centerPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
        box.addView(centerPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        topBar = bar();
        ImageView back = icon(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    toggleFullScreen();
                } else if (onPlayerBackListener != null) {
                    onPlayerBackListener.onPlayerBack();
                } else {
                    mActivity.finish();
                }
            }
        });
        topBar.addView(back);
        titleView = label();
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        roomView = label();
        topBar.addView(roomView);
        stateView = label();
        topBar.addView(stateView);
        box.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = bar();
        playPause = icon(android.R.drawable.ic_media_play);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bottomBar.addView(playPause);
        timeView = label();
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fullScreen = icon(android.R.drawable.ic_menu_crop);
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
        bottomBar.addView(fullScreen);
        box.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        final GestureDetector gestures = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!forbidTouch) {
                    showBars(!barsShown);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!forbidDoubleUp) {
                    togglePlay();
                }
                return true;
            }
        });
        box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestures.onTouchEvent(event);
            }
        });

        boxHeight = rootView instanceof LinearLayout ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
        ((ViewGroup) rootView).addView(box, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxHeight));
        showBars(true);
    }

    private ImageView icon(int resId) {
        ImageView view = new ImageView(mActivity);
        view.setImageResource(resId);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private TextView label() {
        TextView view = new TextView(mActivity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setPadding(8, 0, 8, 0);
        view.setSingleLine();
        return view;
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(mActivity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x80000000);
        return bar;
    }

    private static String format(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private void showBars(boolean show) {
        barsShown = show;
        handler.removeCallbacks(hideBars);
        topBar.setVisibility(show && !controlPanelHidden && !topBarHidden ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(show && !controlPanelHidden ? View.VISIBLE : View.GONE);
        if (show && !forbidHideControlPanel) {
            handler.postDelayed(hideBars, HIDE_BARS_DELAY_MS);
        }
    }

    private void fitVideo(int w, int h) {
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        boolean widerThanBox = (long) videoWidth * h > (long) w * videoHeight;
        boolean fill = scaleType == 1;
        int tw = w;
        int th = h;
        if (widerThanBox != fill) {
            th = (int) ((long) w * videoHeight / videoWidth);
        } else {
            tw = (int) ((long) h * videoWidth / videoHeight);
        }
        textureView.measure(View.MeasureSpec.makeMeasureSpec(tw, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(th, View.MeasureSpec.EXACTLY));
    }

    private void togglePlay() {
        if (player != null && prepared && player.isPlaying()) {
            pausePlay();
        } else {
            startPlay();
        }
    }

    private void showPlaying(boolean playing) {
        updateTime.run();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        centerPlay.setVisibility(playing || centerPlayerHidden ? View.GONE : View.VISIBLE);
    }

    private void info(int what, int extra) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(mediaPlayerHandle, what, extra);
        }
    }

    private void open() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                loading.setVisibility(View.GONE);
                if (startWhenPrepared) {
                    startPlay();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loading.setVisibility(View.VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    loading.setVisibility(View.GONE);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    thumbnail.setVisibility(View.GONE);
                }
                info(what, extra);
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                box.requestLayout();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showPlaying(false);
                info(STATUS_COMPLETED, 0);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                startWhenPrepared = false;
                loading.setVisibility(View.GONE);
                showPlaying(false);
                return true;
            }
        });
        try {
            player.setDataSource(mActivity, Uri.parse(url));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
            loading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            startWhenPrepared = false;
            loading.setVisibility(View.GONE);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        videoWidth = videoHeight = 0;
    }

    /**
     * Plays the first stream of the list.
     */
    public PlayerView setPlaySource(List<VideoijkBean> list) {
        return setPlaySource(list == null || list.isEmpty() ? null : list.get(0).getUrl());
    }

    public PlayerView setPlaySource(String url) {
        if (url == null || !url.equals(this.url)) {
            release();
        }
        this.url = url;
        return this;
    }

    public PlayerView startPlay() {
        if (url == null) {
            return this;
        }
        thumbnail.setVisibility(View.GONE);
        if (player != null && prepared) {
            player.start();
            startWhenPrepared = false;
            showPlaying(true);
        } else {
            startWhenPrepared = true;
            centerPlay.setVisibility(View.GONE);
            if (player == null) {
                open();
            }
        }
        return this;
    }

    public PlayerView pausePlay() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        showPlaying(false);
        return this;
    }

    public PlayerView stopPlay() {
        startWhenPrepared = false;
        release();
        loading.setVisibility(View.GONE);
        thumbnail.setVisibility(View.VISIBLE);
        showPlaying(false);
        return this;
    }

    public PlayerView onPause() {
        playingBeforePause = player != null && prepared && player.isPlaying();
        if (playingBeforePause) {
            pausePlay();
        }
        return this;
    }

    public PlayerView onResume() {
        if (playingBeforePause) {
            playingBeforePause = false;
            startPlay();
        }
        return this;
    }

    public PlayerView onDestroy() {
        handler.removeCallbacksAndMessages(null);
        release();
        return this;
    }

    /**
     * Leaves full screen when in it; returns whether the back press was used up.
     */
    public boolean onBackPressed() {
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
            return true;
        }
        return false;
    }

    /**
     * To be called from the activity's onConfigurationChanged: in landscape the box fills its parent
     * and the window goes full screen; then toggleProcessDurationOrientation() is called.
     */
    public PlayerView onConfigurationChanged(Configuration newConfig) {
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams lp = box.getLayoutParams();
        if (lp != null) {
            lp.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT : boxHeight;
            box.setLayoutParams(lp);
        }
        if (landscape) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        toggleProcessDurationOrientation();
        return this;
    }

    /**
     * Switches between portrait and landscape (full screen).
     */
    public PlayerView toggleFullScreen() {
        mActivity.setRequestedOrientation(getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return this;
    }

    /**
     * Called after the orientation changed; lays the progress and duration out for it.
     */
    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation());
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        processDurationOrientation = orientation;
        return this;
    }

    /**
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or SCREEN_ORIENTATION_PORTRAIT (1).
     */
    public int getScreenOrientation() {
        return mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public View getFullScreenView() {
        return fullScreen;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        if (listener != null) {
            listener.onShowThumbnail(thumbnail);
        }
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        onPlayerBackListener = listener;
        return this;
    }

    public PlayerView setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        return this;
    }

    public PlayerView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PlayerView setRoomid(String roomid) {
        roomView.setText(roomid);
        return this;
    }

    /**
     * The state label of the top bar (e.g. live, replay).
     */
    public PlayerView setTate(String state) {
        stateView.setText(state);
        return this;
    }

    /**
     * 0 fit the video inside the box, 1 fill the box with it (both keep its shape).
     */
    public PlayerView setScaleType(int scaleType) {
        this.scaleType = scaleType;
        box.requestLayout();
        return this;
    }

    /**
     * The box has no stream menu, so there is nothing to hide.
     */
    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    /**
     * The box has no stream (definition) choice, so there is nothing to hide.
     */
    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public PlayerView hideCenterPlayer(boolean hide) {
        centerPlayerHidden = hide;
        if (hide) {
            centerPlay.setVisibility(View.GONE);
        }
        return this;
    }

    public PlayerView hideFullscreen(boolean hide) {
        fullScreen.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public PlayerView hideHideTopBar(boolean hide) {
        topBarHidden = hide;
        showBars(barsShown);
        return this;
    }

    public PlayerView hideControlPanl(boolean hide) {
        controlPanelHidden = hide;
        showBars(barsShown);
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        forbidTouch = forbid;
        return this;
    }

    public PlayerView setForbidDoulbeUp(boolean forbid) {
        forbidDoubleUp = forbid;
        return this;
    }

    public PlayerView setForbidHideControlPanl(boolean forbid) {
        forbidHideControlPanel = forbid;
        showBars(barsShown);
        return this;
    }

    /**
     * true: the player is only shown full screen (landscape), without a full-screen button.
     */
    public PlayerView setOnlyFullScreen(boolean onlyFullScreen) {
        if (onlyFullScreen) {
            fullScreen.setVisibility(View.GONE);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return this;
    }
}
