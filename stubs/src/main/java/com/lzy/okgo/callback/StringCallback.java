/* Stand-in for the OkGo library (not served on Maven Central): only the members this app calls. */
package com.lzy.okgo.callback;

/**
 * Delivers the reply body as text (charset from Content-Type, UTF-8 when none is given).
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
