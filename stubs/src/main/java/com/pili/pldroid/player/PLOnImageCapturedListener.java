/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

/**
 * Receives a captured video frame as JPEG bytes.
 */
public interface PLOnImageCapturedListener {

    void onImageCaptured(byte[] data);
}
