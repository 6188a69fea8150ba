/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

/** Download progress of a network image, on the main thread (totalLength is -1 when unknown). */
public interface DownloadProgressListener {

    void onUpdateDownloadProgress(int totalLength, int completedLength);
}
