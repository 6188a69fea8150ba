/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A flat image in the scene, its texture loaded from the running ARActivity's assets by name.
 */
public class ARImageNode extends ARMeshNode {

    public ARImageNode(String assetName) {
        ARTexture2D texture = new ARTexture2D();
        if (ARActivity.currentContext() != null) {
            texture.loadFromAsset(ARActivity.currentContext().getAssets(), assetName);
        }
        setMaterial(new ARTextureMaterial(texture));
    }
}
