/* Stand-in for the OkGo library (not served on Maven Central): only the members this app calls. */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Header names and values in insertion order; a name put twice keeps the last value.
 */
public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    public LinkedHashMap<String, String> getHeadersMap() {
        return headersMap;
    }
}
