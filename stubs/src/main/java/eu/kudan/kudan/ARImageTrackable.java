/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

/**
 * An image the tracker looks for, with its size, the world (scene root) drawn on it, and its
 * listeners. No camera runs in this build, so the listeners are never told of a detection.
 */
public class ARImageTrackable {

    private final String name;
    private final float width;
    private final ARNode world = new ARNode();
    private final List<ARImageTrackableListener> listeners = new ArrayList<>();

    ARImageTrackable(String name, float width) {
        this.name = name;
        this.width = width;
    }

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public ARNode getWorld() {
        return world;
    }

    public void addListener(ARImageTrackableListener listener) {
        listeners.add(listener);
    }
}
