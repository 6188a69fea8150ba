/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;

/**
 * An audio/video player without a view, handing on to android.media.MediaPlayer. Calls that do not
 * fit the player's state are ignored, and after release() every call is.
 */
public class PLMediaPlayer {

    private final Context context;
    private final AVOptions options;
    private MediaPlayer player = new MediaPlayer();
    private PLOnPreparedListener onPreparedListener;
    private PLOnCompletionListener onCompletionListener;
    private long prepareStart;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    /**
     * A URL or a file path. Throws IOException when the source cannot be opened.
     */
    public void setDataSource(String path) throws IOException {
        if (player == null) {
            return;
        }
        try {
            player.setDataSource(context, Uri.parse(path));
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            throw new IOException("cannot open " + path, e);
        }
    }

    public void prepareAsync() {
        if (player == null) {
            return;
        }
        prepareStart = SystemClock.elapsedRealtime();
        try {
            player.prepareAsync();
        } catch (IllegalStateException ignored) {
        }
    }

    public void start() {
        try {
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public void pause() {
        try {
            if (player != null) {
                player.pause();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void setLooping(boolean looping) {
        try {
            if (player != null) {
                player.setLooping(looping);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Keeps the device awake while playing (a PowerManager wake-lock level, e.g. PARTIAL_WAKE_LOCK).
     */
    public void setWakeMode(Context context, int mode) {
        if (player != null) {
            player.setWakeMode(context, mode);
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
