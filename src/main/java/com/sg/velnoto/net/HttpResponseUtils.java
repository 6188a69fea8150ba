/*
 * Sends Volley requests through one shared queue built on MultiPartStack and hands the response
 * text, or null on failure, to a PostCommentResponseListener. The context first passed to
 * getInstace is kept in the singleton and used for the queue, cookie storage and toasts. Each
 * request compresses image attachments, carries the stored cookie, and saves the response's
 * Set-Cookie header. The cookie from one response is therefore sent with the next request.
 */
package com.sg.velnoto.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.sg.velnoto.utils.ImageUploadUtils;
import com.sg.velnoto.utils.SharePreferenceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络加载提交数据,获取数据
 */
@SuppressLint("DefaultLocale")
public class HttpResponseUtils {

    private static HttpResponseUtils httpUtils;
    private Context activity;
    private RequestQueue mSingleQueue;


    private HttpResponseUtils(Context activity) {
        this.activity = activity;
        mSingleQueue = Volley.newRequestQueue(activity, new MultiPartStack());
    }

    /**
     * Only the first call creates the instance; the context given in any later call is ignored.
     */
    public static HttpResponseUtils getInstace(Context activity) {
        if (httpUtils == null) {
            httpUtils = new HttpResponseUtils(activity);
        }
        return httpUtils;
    }

    public <T> void postJson(String webPath, Map<String, String> params, final PostCommentResponseListener cResponseListener) {
        requestJson(webPath, Method.POST, new ArrayList<String>(), params, cResponseListener);
    }

    public <T> void getJson(String webPath, Map<String, String> params, final PostCommentResponseListener cResponseListener) {
        requestJson(webPath, Method.GET, new ArrayList<String>(), params, cResponseListener);
    }

    /**
     * Overload for attaching files, given as paths, to a POST.
     */
    public void postJson(String webPath, List<String> filePaths, Map<String, String> params, final PostCommentResponseListener cResponseListener) {
        requestJson(webPath, Method.POST, filePaths, params, cResponseListener);
    }


    public void requestJson(final String webPath, int method, List<String> filePaths, final Map<String, String> params, final PostCommentResponseListener cResponseListener) {
        // A null path or listener drops the request without notifying anyone.
        if (webPath == null || cResponseListener == null) {
            return;
        }
        final List<String> fileLists = new ArrayList<String>();
        if (filePaths != null) {
            for (String filePath : filePaths) {
                // The extension check is case-insensitive, so "A.JPG" matches and its path is
                // replaced by the compressed file's path; other files are passed unchanged.
                if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".png") || filePath.toLowerCase().endsWith(".jpeg") || filePath.toLowerCase().endsWith(".gif")) {
                    filePath = ImageUploadUtils.compressImage(filePath);
                    fileLists.add(filePath);
                } else {
                    fileLists.add(filePath);
                }
            }
        }

        // An exception thrown by the listener's success callback is caught and printed.
        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(method, webPath, (response) -> {
            Log.i("json", "----------response-->>" + response);
            try {
                cResponseListener.requestCompleted(response);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (error) -> {
            try {
                // Errors reach the listener as a null body, followed by a short toast.
                cResponseListener.requestCompleted(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(activity, "服务器连接失败！", Toast.LENGTH_SHORT).show();
        }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> response1;

                try {
                    // Stores this response's Set-Cookie value; a response without that header
                    // passes null to setCookie.
                    String headerCook = response.headers.get("Set-Cookie");
                    SharePreferenceUtil sp = SharePreferenceUtil.getInstance(activity);
                    sp.setCookie(headerCook);
                    // The body is decoded as UTF-8 whatever charset the response headers declare.
                    String parsed = new String(response.data, "UTF-8");
                    response1 = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    response1 = Response.error(new ParseError(e));
                }
                return response1;
            }

            @Override
            public Map<String, File> getFileUploads() {
                return new HashMap<String, File>();
            }

            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }

            @Override
            public List<String> getFileNameUploads() {
                return fileLists;
            }


        };

        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(activity);
        String cookieVal = sp.getCookie();
        // The stored cookie is attached only when it is non-empty.
        if (!TextUtils.isEmpty(cookieVal)) {
            multiPartRequest.setCookie(cookieVal);
        }
        // 50,000 ms timeout, one retry, backoff multiplier 1.0, so the retry waits the same 50
        // seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(50000, 1, 1.0f);
        multiPartRequest.setRetryPolicy(policy);
        // The queue sends the request asynchronously; Volley's default delivery runs the callbacks
        // above on the main thread.
        mSingleQueue.add(multiPartRequest);

    }

}
