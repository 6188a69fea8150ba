/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.decode;

/**
 * Decides the zoomer's read mode for an image: a tall image is shown filling the view's width
 * (read by scrolling down), a wide one filling its height (read by scrolling sideways).
 */
public class ImageSizeCalculator {

    /** Wide image, read along its width: by default when it is at least twice as wide as tall. */
    public boolean canUseReadModeByWidth(int imageWidth, int imageHeight) {
        return imageWidth >= imageHeight * 2;
    }

    /** Tall image, read along its height: by default when it is at least twice as tall as wide. */
    public boolean canUseReadModeByHeight(int imageWidth, int imageHeight) {
        return imageHeight >= imageWidth * 2;
    }
}
