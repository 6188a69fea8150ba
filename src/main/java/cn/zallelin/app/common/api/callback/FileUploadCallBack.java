/*
 * Upload callback contract; success yields one string from the response, not a parsed bean.
 */
package cn.zallelin.app.common.api.callback;

import com.lzy.okgo.model.Response;

public interface FileUploadCallBack {
    void onSuccess(Response<String> response, String id);

    void onFail(Response<String> response, String msg);

    void onNotNetwork(String msg);

    void onFinish();
}
