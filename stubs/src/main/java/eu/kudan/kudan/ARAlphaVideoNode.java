/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A video with transparency (alpha packed beside the colour) in the scene.
 */
public class ARAlphaVideoNode extends ARVideoNode {

    public ARAlphaVideoNode(ARVideoTexture videoTexture) {
        super(videoTexture);
    }
}
