/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A node drawn as a mesh with a material.
 */
public class ARMeshNode extends ARNode {

    private ARTextureMaterial material;

    public void setMaterial(ARTextureMaterial material) {
        this.material = material;
    }

    public ARTextureMaterial getMaterial() {
        return material;
    }
}
