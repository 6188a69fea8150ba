/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

/**
 * Told of playback events; the codes are those of android.media.MediaPlayer.
 */
public interface PLOnInfoListener {

    /** the first video frame has been rendered */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
