/*
 * Callback contract for string requests: a parsed success, a failure with a message, no network,
 * and a completion hook.
 */
package cn.zallelin.app.common.api.callback;

import cn.zallelin.app.common.base.BaseBean;

import com.lzy.okgo.model.Response;

public interface BaseCallBack {

    void onSuccess(Response<String> response, BaseBean baseBean);

    void onFail(Response<String> response, String msg);

    void onNotNetwork(String msg);

    void onFinish();

}
