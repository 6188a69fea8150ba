/* Stand-in for the MPermissions library (not served on Maven Central): only the members this app calls. */
package com.zhy.m.permission;

/**
 * Implemented by the generated &lt;Class&gt;$$PermissionProxy classes: calls the source's method
 * annotated for the request code.
 */
public interface PermissionProxy<T> {

    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
