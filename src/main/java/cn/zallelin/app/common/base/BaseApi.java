/*
 * Base for API classes: builds full URLs for the current environment, adds session and client
 * fields to each request, and sends it through OkGo. The inner OkGoStringCallBack parses responses
 * into a BaseBean and hands them to a BaseCallBack. Parse or transport errors become onFail with a
 * fixed message, and a missing network short-circuits to onNotNetwork before any request is made.
 * uploadAvatar posts a file on its own path and reports the returned url through a
 * FileUploadCallBack.
 */
package cn.zallelin.app.common.base;

import cn.zallelin.app.App;
import cn.zallelin.app.AppConfig;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.api.callback.FileUploadCallBack;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.bean.ad.AdBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.AppUtil;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.PreferUtil;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseApi {

    private final String TAG = "BaseApi";

    /**
     * A single Gson per instance, used by its callbacks to decode page and ad.
     */
    private final Gson mGson = new Gson();

    public BaseApi() {

    }

    public String getApi(String api) {
        return getApi(api, false);
    }

    public String getApi(String api, boolean useHttp) {

        if (api.startsWith("http://") || api.startsWith("https://")) {
            return api;
        }

        // only the dev host honours useHttp; the release host is always https
        if (AppConfig.curEnv == AppConfig.Env.DEV) {
            return String.format("%s%s%s", useHttp ? "http" : "https", "://dev-api.example", api);
        }

        return String.format("%s%s", "https://api.example", api);
    }

    protected void call(String api, HashMap<String, String> params, BaseCallBack cb) {
        call(api, params, cb, null);
    }

    /**
     * A null method, as passed by the three-argument overload, and any method other than POST both
     * send a GET.
     */
    protected void call(String api, HashMap<String, String> params, BaseCallBack cb, HttpMethod method) {

        // Returns before any request is made, so onFinish is not called in this case.
        if (!NetworkUtil.isAvailable(App.mInstance)) {
            cb.onNotNetwork("网络异常，请检查网络!");
            return;
        }

        // Callers may pass null; a map that is passed in is changed in place by the puts below.
        if (params == null) {
            params = new HashMap<>();
        }

        // Logged-in requests carry signature and uid, which overwrite any keys of the same name
        // that the caller set.
        if (UserUtil.isLogin(App.mInstance)) {
            UserBean userBean = UserUtil.getUserInfo(App.mInstance);
            params.put("signature", userBean.signature);
            params.put("uid", userBean.uid);
        }

        params.put("json", "1");
        params.put("source_type", "android");

        if (method == HttpMethod.GET) {
            // Each request is tagged with its api path, so OkGo can cancel it by that path.
            OkGo.<String>get(getApi(api))
                    .tag(api)
                    .headers(getHttpHeaders())
                    .params(params)
                    .execute(new OkGoStringCallBack(cb));
        } else if (method == HttpMethod.POST) {
            OkGo.<String>post(getApi(api))
                    .tag(api)
                    .headers(getHttpHeaders())
                    .params(params)
                    .execute(new OkGoStringCallBack(cb));
        } else {
            OkGo.<String>get(getApi(api))
                    .tag(api)
                    .headers(getHttpHeaders())
                    .params(params)
                    .execute(new OkGoStringCallBack(cb));
        }
    }

    /**
     * Inner so that it can use this BaseApi's Gson and TAG; a null cb turns all three callbacks
     * into no-ops.
     */
    public class OkGoStringCallBack extends StringCallback {

        private BaseCallBack cb;

        public OkGoStringCallBack(BaseCallBack cb) {
            this.cb = cb;
        }

        @Override
        public void onSuccess(Response<String> response) {

            if (cb == null) {
                return;
            }

            try {

                // A body that isn't JSON throws here and lands in the outer catch as a failure.
                JSONObject jsonObject = new JSONObject(response.body());

                BaseBean baseBean = new BaseBean();
                // Fields are read with opt methods, so absent keys yield defaults instead of
                // throwing.
                baseBean.setPage(mGson.fromJson(jsonObject.optString("page"), BaseBean.Page.class));
                baseBean.setCode(jsonObject.optInt("code"));
                baseBean.setMsg(jsonObject.optString("msg"));
                baseBean.setStatus(jsonObject.optInt("status"));
                baseBean.setData(jsonObject.optString("data"));

                // Ad decoding has its own try, so a malformed ad doesn't turn an otherwise valid
                // response into a failure.
                try {
                    baseBean.setAd(mGson.fromJson(jsonObject.optString("ad"), AdBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Called whatever the status is, and ListCallBack checks the status itself; an
                // exception thrown inside this call is also caught below, so the same callback can
                // get onFail after onSuccess.
                cb.onSuccess(response, baseBean);

            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
                cb.onFail(response, "数据请求失败");

            }

        }

        @Override
        public void onError(Response<String> response) {

            if (cb == null) {
                return;
            }

            LogUtil.e(TAG, response.getException().getMessage());
            cb.onFail(response, "数据请求失败");
        }

        @Override
        public void onFinish() {

            if (cb == null) {
                return;
            }

            cb.onFinish();

        }

    }

    public HttpHeaders getHttpHeaders() {
        HttpHeaders headers = OkGo.getInstance().getCommonHeaders();
        headers.put("source_type", "android");
        headers.put("source-platform", "AndroidMobile");
        // source-version is sent only once the privacy policy flag is stored as agreed.
        boolean value = (boolean) PreferUtil.getInstance(App.mInstance).getObject("privacy_policy_agree", false);
        if (value) {
            headers.put("source-version", AppUtil.getAppVersionName(App.mInstance));
        }
        return headers;
    }

    /**
     * 上传文件，成功时回调文件地址
     */
    public void uploadAvatar(String filePath, FileUploadCallBack cb) {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("key", "6");

            PostRequest request = OkGo.post(getApi("/upload/upload/?save.start"));
            request.params(params);
            // The file is sent as a multipart part named file, next to the key param.
            request.params("file", new File(filePath));
            // Tagged by the local path, so each upload can be cancelled on its own.
            request.tag(filePath);
            // Unlike call, this skips the network check, the session and json fields, and the
            // common headers.
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    if (cb == null) {
                        return;
                    }

                    try {

                        JSONObject jsonObject = new JSONObject(response.body());

                        // Only status 1 counts as success, and the url field is passed on as the
                        // id argument.
                        if (1 == jsonObject.optInt("status")) {

                            String id = jsonObject.optString("url");

                            cb.onSuccess(response, id);

                        } else {

                            cb.onFail(response, "文件上传失败");
                        }

                    } catch (Exception e) {
                        LogUtil.e(TAG, e.getMessage());
                        cb.onFail(response, "文件上传失败");
                    }
                }

                @Override
                public void onError(Response<String> response) {

                    if (cb == null) {
                        return;
                    }

                    LogUtil.e(TAG, response.getException().getMessage());
                    cb.onFail(response, "文件上传失败");

                }

                @Override
                public void onFinish() {

                    if (cb == null) {
                        return;
                    }

                    cb.onFinish();

                }

            });
        } catch (Exception e) {
            // Exceptions while building or starting the request are only printed, and cb is not
            // told.
            e.printStackTrace();
        }
    }


}
