/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

/**
 * The root node of an imported 3D model.
 */
public class ARModelNode extends ARNode {
}
