/* Stand-in for the Qiniu PLDroidPlayer library (not served on Maven Central): only the members this app calls. */
package com.pili.pldroid.player;

/**
 * Told when the source is ready to play, with the time the preparing took in milliseconds.
 */
public interface PLOnPreparedListener {

    void onPrepared(int preparedTime);
}
