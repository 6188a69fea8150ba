/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.cache;

import java.io.File;

import me.panpf.sketch.util.SketchMD5Utils;

/**
 * Downloaded images as files in one folder, each named by the MD5 of its uri.
 */
public class DiskCache {

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /** Where the image of uri is (or will be) kept; it may not exist yet. */
    public File getFile(String uri) {
        return new File(dir, SketchMD5Utils.md5(uri));
    }

    public File getDir() {
        return dir;
    }

    /** Deletes every cached file. */
    public void clear() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
