/* Stand-in for the dou361 ijkplayer PlayerView library (not served on Maven Central): only the members this app calls. */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

/**
 * Fills the player's cover image.
 */
public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
