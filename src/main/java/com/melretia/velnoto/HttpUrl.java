/*
 * Wraps one AsyncHttpClient shared by the whole process, so every request made through these
 * static methods uses the same client. get sends a plain GET, and post sends form fields taken
 * from either a String map or prepared RequestParams. Responses reach the given handler
 * asynchronously.
 */
package com.melretia.velnoto;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class HttpUrl {
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    public static AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.get(url, responseHandler);
    }

    public static void post(String url, Map<String, String> parames, AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.post(url, new RequestParams(parames), responseHandler);
    }

    public static void post(String url, RequestParams parames, AsyncHttpResponseHandler responseHandler) {
        asyncHttpClient.post(url, parames, responseHandler);
    }
}
