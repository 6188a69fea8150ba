/*
 * Lets callers implement only onSuccess; failure, no-network and finish events do nothing unless a
 * subclass overrides them.
 */
package cn.zallelin.app.common.api.callback;

import cn.zallelin.app.common.base.BaseBean;

import com.lzy.okgo.model.Response;

public abstract class ApiCallBack implements BaseCallBack{

    @Override
    public abstract void onSuccess(Response<String> response, BaseBean baseBean);

    @Override
    public void onFail(Response<String> response, String msg) {}

    @Override
    public void onNotNetwork(String msg) {}

    @Override
    public void onFinish() {}
}
