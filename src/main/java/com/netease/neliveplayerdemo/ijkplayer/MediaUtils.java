/*
 * Static helper that takes or gives up audio focus for the music stream without a listener; it
 * cannot be instantiated.
 */
package com.netease.neliveplayerdemo.ijkplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {
	private MediaUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	@TargetApi(Build.VERSION_CODES.FROYO)
	public static boolean muteAudioFocus(Context context, boolean bMute) {

		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		boolean bool = false;
		// true requests transient focus and false abandons it; the result is true only when
		// AudioManager reports AUDIOFOCUS_REQUEST_GRANTED.
		if (bMute) {
			int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		} else {
			int result = am.abandonAudioFocus(null);
			bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
		}
		return bool;
	}
}
