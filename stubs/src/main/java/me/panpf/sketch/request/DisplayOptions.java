/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

/**
 * How a SketchImageView loads its images; a change applies from the next display on.
 */
public class DisplayOptions {

    private boolean decodeGifImage;
    private int loadingImage;
    private boolean thumbnailMode;
    private boolean cacheInMemoryDisabled;

    /** Play GIF images as animations instead of showing their first frame. */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    /** Drawable resource shown while the image loads (0: none). */
    public DisplayOptions setLoadingImage(int loadingImage) {
        this.loadingImage = loadingImage;
        return this;
    }

    /** Decode only as large as the view instead of as large as the screen. */
    public DisplayOptions setThumbnailMode(boolean thumbnailMode) {
        this.thumbnailMode = thumbnailMode;
        return this;
    }

    /** Neither read from nor write to the memory cache: every display decodes again. */
    public DisplayOptions setCacheInMemoryDisabled(boolean cacheInMemoryDisabled) {
        this.cacheInMemoryDisabled = cacheInMemoryDisabled;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    public boolean isThumbnailMode() {
        return thumbnailMode;
    }

    public boolean isCacheInMemoryDisabled() {
        return cacheInMemoryDisabled;
    }
}
