/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * A lit texture material with an ambient colour (red, green, blue, 0..1).
 */
public class ARLightMaterial extends ARTextureMaterial {

    private final float[] ambient = new float[3];

    public void setAmbient(float r, float g, float b) {
        ambient[0] = r;
        ambient[1] = g;
        ambient[2] = b;
    }
}
