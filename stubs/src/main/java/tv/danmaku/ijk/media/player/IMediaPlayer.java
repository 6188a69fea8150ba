/* Stand-in for the ijkplayer library (not served on Maven Central): only the members this app calls. */
package tv.danmaku.ijk.media.player;

/**
 * A media player, as named in player callbacks.
 */
public interface IMediaPlayer {

    /** playback stalled to fill the buffer (as android.media.MediaPlayer's code) */
    int MEDIA_INFO_BUFFERING_START = 701;

    /**
     * Told of playback events; returns true when it handled the event.
     */
    interface OnInfoListener {

        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
