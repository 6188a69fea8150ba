/* Stand-in for the OkGo library (not served on Maven Central): only the members this app calls. */
package com.lzy.okgo.model;

public enum HttpMethod {
    GET,
    POST
}
