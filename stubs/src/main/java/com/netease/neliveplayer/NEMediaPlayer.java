/* Stand-in for the NetEase live player library (not served on Maven Central): only the members this app calls. */
package com.netease.neliveplayer;

import android.media.MediaPlayer;

/**
 * The NetEase player engine, here android.media.MediaPlayer itself. The log level chose how much
 * the engine's native code wrote to the log; android.media.MediaPlayer has no such setting, so it
 * is only kept.
 */
public class NEMediaPlayer extends MediaPlayer {

    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }
}
