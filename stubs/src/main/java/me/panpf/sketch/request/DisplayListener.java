/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.request;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import me.panpf.sketch.decode.ImageAttrs;

/**
 * Events of one display, on the main thread: onStarted, then one of onCompleted, onError or
 * onCanceled.
 */
public interface DisplayListener {

    void onStarted();

    void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
