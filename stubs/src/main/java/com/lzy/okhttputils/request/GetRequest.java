/* Stand-in for the OkHttpUtils library (not served on Maven Central): only the members this app calls. */
package com.lzy.okhttputils.request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).get();
    }
}
