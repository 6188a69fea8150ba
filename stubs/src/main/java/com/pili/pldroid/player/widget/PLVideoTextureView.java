/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnImageCapturedListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.ByteArrayOutputStream;

/**
 * A video view: a TextureView inside a FrameLayout, played through android.media.MediaPlayer.
 * start() before the source is prepared starts it once prepared. The buffering indicator is shown
 * while preparing and buffering. The picture is fitted to the view by setDisplayAspectRatio:
 * 0 the video's own size (fitted when larger than the view), 1 fit inside keeping its shape, any
 * other value fill keeping its shape.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private static final int ASPECT_RATIO_ORIGIN = 0;
    private static final int ASPECT_RATIO_FIT_PARENT = 1;

    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private String path;
    private PlayerState state = PlayerState.IDLE;
    private boolean startWhenPrepared;
    private boolean looping;
    private float volumeLeft = 1f;
    private float volumeRight = 1f;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int videoWidth;
    private int videoHeight;
    private int bufferPercentage;
    private long prepareStart;
    private AVOptions avOptions;
    private View bufferingIndicator;
    private IMediaController mediaController;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnImageCapturedListener onImageCapturedListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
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
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setAVOptions(AVOptions options) {
        avOptions = options;
    }

    /**
     * Opens the source (a URL or a file path) and prepares it; a source already open is closed.
     */
    public void setVideoPath(String path) {
        this.path = path;
        release();
        open();
    }

    private void open() {
        if (path == null) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerState.PREPARED;
                showBuffering(false);
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
                }
                if (startWhenPrepared && player == mp) {
                    start();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(false);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayerState.COMPLETED;
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = PlayerState.ERROR;
                startWhenPrepared = false;
                showBuffering(false);
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setLooping(looping);
            player.setVolume(volumeLeft, volumeRight);
            prepareStart = SystemClock.elapsedRealtime();
            player.prepareAsync();
            state = PlayerState.PREPARING;
            showBuffering(true);
        } catch (Exception e) {
            state = PlayerState.ERROR;
            startWhenPrepared = false;
            showBuffering(false);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = PlayerState.IDLE;
        videoWidth = videoHeight = 0;
        bufferPercentage = 0;
        showBuffering(false);
    }

    private boolean isInPlaybackState() {
        return player != null && (state == PlayerState.PREPARED || state == PlayerState.PLAYING
                || state == PlayerState.PAUSED || state == PlayerState.COMPLETED);
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            state = PlayerState.PLAYING;
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
            if (player == null) {
                open();
            }
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            state = PlayerState.PAUSED;
        }
        startWhenPrepared = false;
    }

    /**
     * Stops and closes the source; start() opens it again.
     */
    public void stopPlayback() {
        startWhenPrepared = false;
        release();
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            player.seekTo((int) pos);
        }
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        volumeLeft = left;
        volumeRight = right;
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setMirror(boolean mirror) {
        textureView.setScaleX(mirror ? -1f : 1f);
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setBufferingIndicator(View view) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
        bufferingIndicator = view;
        showBuffering(state == PlayerState.PREPARING);
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null && mediaController != controller) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setEnabled(isInPlaybackState());
        }
    }

    /**
     * After delayMs, hands the picture on screen to the captured-image listener as JPEG; nothing is
     * handed on while no picture has been drawn.
     */
    public void captureImage(long delayMs) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = textureView.isAvailable() ? textureView.getBitmap() : null;
                if (bitmap == null || onImageCapturedListener == null) {
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                onImageCapturedListener.onImageCaptured(out.toByteArray());
            }
        }, delayMs);
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnImageCapturedListener(PLOnImageCapturedListener listener) {
        onImageCapturedListener = listener;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || w <= 0 || h <= 0) {
            return;
        }
        int tw;
        int th;
        if (aspectRatio == ASPECT_RATIO_ORIGIN && videoWidth <= w && videoHeight <= h) {
            tw = videoWidth;
            th = videoHeight;
        } else {
            boolean widerThanView = (long) videoWidth * h > (long) w * videoHeight;
            boolean fit = aspectRatio == ASPECT_RATIO_ORIGIN || aspectRatio == ASPECT_RATIO_FIT_PARENT;
            if (widerThanView == fit) {
                tw = w;
                th = (int) ((long) w * videoHeight / videoWidth);
            } else {
                th = h;
                tw = (int) ((long) h * videoWidth / videoHeight);
            }
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(tw, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(th, MeasureSpec.EXACTLY));
    }
}
