/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A material that draws a texture.
 */
public class ARTextureMaterial {

    private ARTexture2D texture;

    public ARTextureMaterial() {
    }

    public ARTextureMaterial(ARTexture2D texture) {
        this.texture = texture;
    }

    public void setTexture(ARTexture2D texture) {
        this.texture = texture;
    }

    public ARTexture2D getTexture() {
        return texture;
    }
}
