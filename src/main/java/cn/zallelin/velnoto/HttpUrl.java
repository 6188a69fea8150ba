/*
 * Thin static wrapper that sends GET and POST calls through one shared AsyncHttpClient, so every
 * caller uses the same client instance and its settings. Results reach each caller only through
 * the response handler it passes in.
 */
package cn.zallelin.velnoto;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public class HttpUrl {
    /**
     * Created once when the class loads and never replaced.
     */
    private static AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
    public static AsyncHttpClient getAsyncHttpClient(){
        return asyncHttpClient;
    }

    public static void get(String url,AsyncHttpResponseHandler responseHandler){
        asyncHttpClient.get(url,responseHandler);
    }

    public static void post(String url,Map<String, String> params,AsyncHttpResponseHandler responseHandler){
        asyncHttpClient.post(url,new RequestParams(params),responseHandler);
    }
    public static void post(String url,RequestParams params,AsyncHttpResponseHandler responseHandler){
        asyncHttpClient.post(url,params,responseHandler);
    }
}
