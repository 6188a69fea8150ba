/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Player options, set by key. The players here play through android.media.MediaPlayer, which
 * chooses its own decoder and has no live-streaming mode, so they keep the options without acting
 * on them.
 */
public class AVOptions {

    /** prepare time-out in milliseconds */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    /** 1: the source is a live stream */
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    /** the decoder: MEDIA_CODEC_SW_DECODE or MEDIA_CODEC_HW_DECODE */
    public static final String KEY_MEDIACODEC = "mediacodec";

    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
