/* Stand-in for Glide 4's DrawableTransitionOptions (the build uses Glide 3.7.0, which lacks it): only the members this app calls. */
package com.bumptech.glide.load.resource.drawable;

/**
 * A cross-fade from the placeholder to the loaded image; the app's GlideApp facade over Glide 3
 * turns it into Glide 3's crossFade().
 */
public final class DrawableTransitionOptions {

    private DrawableTransitionOptions() {
    }

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
