/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

/** Why a display was cancelled. */
public enum CancelCause {
    /** The view was given another image before this one finished. */
    BE_REPLACED
}
