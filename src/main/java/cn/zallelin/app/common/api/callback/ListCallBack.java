/*
 * Routes the outcomes of a paged list request to refresh or load-more handlers, chosen by the
 * recycler view's current page: page 1 means refresh, and any other page means load more. A
 * response whose status is not 1 becomes a failure that carries the server message. On finish,
 * showNormal is called only for pages past 1.
 */
package cn.zallelin.app.common.api.callback;

import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

public abstract class ListCallBack implements BaseCallBack {

    /**
     * Read inside every callback, so the page at response time picks the branch, not the page when
     * the request started.
     */
    private JmRecyclerView mJmRecyclerView;

    /**
     * The view must be non-null, because each callback reads its current page.
     */
    public ListCallBack(JmRecyclerView jmRecyclerView) {
        this.mJmRecyclerView = jmRecyclerView;
    }

    public abstract void onRefreshSuccess(Response<String> response, BaseBean baseBean);

    public abstract void onRefreshFail(Response<String> response, String msg);

    public abstract void onRefreshNotNetwork(String msg);

    public abstract void onLoadMoreSuccess(Response<String> response, BaseBean baseBean);

    public abstract void onLoadMoreFail(Response<String> response, String msg);

    public abstract void onLoadMoreNotNetwork(String msg);

    @Override
    public void onSuccess(Response<String> response, BaseBean baseBean) {

        // Status 1 marks success; for example, status 0 on page 2 goes to onFail and then to
        // onLoadMoreFail with the bean's msg.
        if (baseBean.getStatus() == 1) {
            if (mJmRecyclerView.getCurPage() == 1) {
                onRefreshSuccess(response, baseBean);
            } else {
                onLoadMoreSuccess(response, baseBean);
            }
        } else {
            onFail(response, baseBean.getMsg());
        }
    }

    @Override
    public void onFail(Response<String> response, String msg) {
        if (mJmRecyclerView.getCurPage() == 1) {
            onRefreshFail(response, msg);
        } else {
            onLoadMoreFail(response, msg);
        }

    }

    @Override
    public void onNotNetwork(String msg) {
        if (mJmRecyclerView.getCurPage() == 1) {
            onRefreshNotNetwork(msg);
        } else {
            onLoadMoreNotNetwork(msg);
        }
    }

    @Override
    public void onFinish() {
        if (mJmRecyclerView.getCurPage() > 1) {
            mJmRecyclerView.showNormal();
        }
    }

}
