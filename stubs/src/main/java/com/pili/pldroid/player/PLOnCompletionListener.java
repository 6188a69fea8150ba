/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

/**
 * Told when playback reaches the end of the source.
 */
public interface PLOnCompletionListener {

    void onCompletion();
}
