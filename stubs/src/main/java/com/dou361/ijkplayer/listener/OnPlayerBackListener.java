/* Stand-in for the dou361 ijkplayer PlayerView library (not served on Maven Central): only the members this app calls. */
package com.dou361.ijkplayer.listener;

/**
 * Told when the back button of the player's top bar is tapped.
 */
public interface OnPlayerBackListener {

    void onPlayerBack();
}
