/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A video in the scene. No renderer runs in this build, so the video is not played.
 */
public class ARVideoNode extends ARNode {

    private final ARVideoTexture videoTexture;

    public ARVideoNode(ARVideoTexture videoTexture) {
        this.videoTexture = videoTexture;
    }

    public ARVideoTexture getVideoTexture() {
        return videoTexture;
    }
}
