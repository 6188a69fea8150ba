/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the scene: its children, a uniform scale and an orientation (unit quaternion w, x, y,
 * z), both changed step by step.
 */
public class ARNode {

    private final List<ARNode> children = new ArrayList<>();
    private float scale = 1f;
    private float qw = 1f, qx, qy, qz;

    public void addChild(ARNode child) {
        children.add(child);
    }

    public List<ARNode> getChildren() {
        return children;
    }

    public void scaleByUniform(float factor) {
        scale *= factor;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Turns the node by angle degrees about the axis (x, y, z), after its present orientation.
     */
    public void rotateByDegrees(float angle, float x, float y, float z) {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        if (len == 0f) {
            return;
        }
        double half = Math.toRadians(angle) / 2;
        float s = (float) Math.sin(half) / len;
        float rw = (float) Math.cos(half), rx = x * s, ry = y * s, rz = z * s;
        float w = qw * rw - qx * rx - qy * ry - qz * rz;
        float nx = qw * rx + qx * rw + qy * rz - qz * ry;
        float ny = qw * ry - qx * rz + qy * rw + qz * rx;
        float nz = qw * rz + qx * ry - qy * rx + qz * rw;
        qw = w;
        qx = nx;
        qy = ny;
        qz = nz;
    }

    /**
     * The orientation as a quaternion {w, x, y, z}.
     */
    public float[] getOrientation() {
        return new float[]{qw, qx, qy, qz};
    }
}
