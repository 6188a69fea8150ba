/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.decode;

/** Size of the image as stored (before any down-sampling for display). */
public class ImageAttrs {

    private final int width;
    private final int height;

    public ImageAttrs(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
