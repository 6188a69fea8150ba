/* Stand-in for the XXPermissions library (not served on Maven Central): only the members this app calls. */
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of XXPermissions.request, on the main thread.
 */
public interface OnPermissionCallback {

    /** permissions: those granted; all: whether every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those refused; never: whether one of them was refused for good. */
    void onDenied(List<String> permissions, boolean never);
}
