/* Stand-in for the guahua common cache library (not published): only the members this app calls. */
package com.guahua.common.cache;

import android.graphics.drawable.Drawable;

/**
 * Receives, on the main thread, the drawable DrawableCache downloaded; params holds the url.
 */
public interface DrawableDownloadCacheListener {

    void returnDrawable(Drawable drawable, Object... params);
}
