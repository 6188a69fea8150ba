/* Stand-in for the OkGo library (not served on Maven Central): only the members this app calls. */
package com.lzy.okgo.model;

/**
 * State of a running download: bytes so far, total bytes (-1 when the server gives no length),
 * the finished fraction (0..1) and the speed in bytes per second.
 */
public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;
    public long speed;
}
