/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of image trackables loaded from marker files. The packed marker format is not decoded in
 * this build: each file loaded gives one trackable, named after the file (without its extension),
 * as wide as the file's image when it is a plain image and 0 wide otherwise.
 */
public class ARTrackableSet {

    private final List<ARImageTrackable> trackables = new ArrayList<>();

    public void loadFromPath(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        trackables.add(new ARImageTrackable(name, Math.max(o.outWidth, 0)));
    }

    public List<ARImageTrackable> getTrackables() {
        return trackables;
    }
}
