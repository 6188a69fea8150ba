/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

/** Where a displayed image came from. */
public enum ImageFrom {
    /** Downloaded just now. */
    NETWORK,
    /** Read from the disk cache of an earlier download. */
    DISK_CACHE,
    /** Taken from the memory cache, no decoding. */
    MEMORY_CACHE,
    /** A local file or an app resource. */
    LOCAL
}
