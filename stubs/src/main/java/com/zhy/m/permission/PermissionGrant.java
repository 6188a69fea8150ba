/* Stand-in for the MPermissions library (not served on Maven Central): only the members this app calls. */
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method run when every permission of the request code is granted. The checked-in
 * &lt;Class&gt;$$PermissionProxy classes route the request codes to these methods.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PermissionGrant {
    int value();
}
