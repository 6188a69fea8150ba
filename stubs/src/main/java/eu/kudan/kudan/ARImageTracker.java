/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import java.util.ArrayList;
import java.util.List;

/**
 * The image tracker: the trackable sets it looks for in the camera image.
 */
public class ARImageTracker {

    private static final ARImageTracker INSTANCE = new ARImageTracker();

    private final List<ARTrackableSet> trackableSets = new ArrayList<>();

    private ARImageTracker() {
    }

    public static ARImageTracker getInstance() {
        return INSTANCE;
    }

    public void addTrackableSet(ARTrackableSet set) {
        trackableSets.add(set);
    }

    public List<ARTrackableSet> getTrackableSets() {
        return trackableSets;
    }
}
