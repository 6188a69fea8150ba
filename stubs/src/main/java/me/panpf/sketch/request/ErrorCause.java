/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

/** Why a display failed. */
public enum ErrorCause {
    /** Empty uri, or a scheme that cannot be loaded (only http, https, file:// and plain paths can). */
    URI_INVALID,
    /** The download failed (network error or an HTTP status other than 2xx). */
    DOWNLOAD_FAILED,
    /** The bytes are not an image that can be decoded. */
    DECODE_FAILED
}
