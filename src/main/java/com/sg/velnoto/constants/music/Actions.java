/*
 * Holds three string action names for previous, play/pause and next media commands, shared as
 * interface constants.
 */
package com.sg.velnoto.constants.music;

public interface Actions {
	public final static String ACTION_MEDIA_PREVIOUS = "cn.zallelin.app.ACTION_MEDIA_PREVIOUS";
	public final static String ACTION_MEDIA_PLAY_PAUSE = "cn.zallelin.app.ACTION_MEDIA_PLAY_PAUSE";
	public final static String ACTION_MEDIA_NEXT = "cn.zallelin.app.ACTION_MEDIA_NEXT";
}
