/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

import android.view.View;

/**
 * A playback control bar that a PLVideoTextureView drives (PLVideoTextureView.setMediaController):
 * the view hands itself over as the player to control and enables the bar once the source is
 * prepared.
 */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /**
     * The player operations a control bar uses; positions are in milliseconds.
     */
    interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canSeekForward();
    }
}
