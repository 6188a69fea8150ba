/*
 * Shows the user's comment list as a paged list that loads on open and loads more on scroll.
 * JmRecyclerView keeps the current page and calls onRefresh or onLoadMore, and both call
 * loadInfoList, which asks Api for that page with this activity as the callback. onSuccess parses
 * the reply into infoList, replacing it on page 1 and appending on later pages, then updateAdapter
 * redraws. Tapping a row copies its fields into a PushBean and hands it to ActivityUtil to open.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.mine.ICommentListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.bean.mine.ICommentBean;
import cn.zallelin.app.common.bean.mine.ICommentInfo;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ICommentActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener, BaseCallBack {

    @BindView(R.id.mJmRecyclerView)
    JmRecyclerView mJmRecyclerView;
    /**
     * Inner RecyclerView of mJmRecyclerView, set in initView; it is null until then, so
     * updateAdapter must not run before initView assigns it.
     */
    RecyclerView recycleView;

    private ICommentListAdapter adapter;
    /**
     * The same list object is passed to the adapter, so changes made here show up only after
     * notifyDataSetChanged.
     */
    private List<ICommentInfo> infoList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_icomment);
        ButterKnife.bind(this);

        initTitle("我的评论");

        initView();
    }

    private void initView() {
        recycleView = mJmRecyclerView.getmRecyclerView();
        // The listener and adapter are set before autoRefresh, so the first load has a callback to
        // call and a list to fill.
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        updateAdapter();
        mJmRecyclerView.autoRefresh();
    }

    /**
     * Builds the adapter and click listener only on the first call; later calls just notify, so it
     * can be called after every response.
     */
    private void updateAdapter() {
        if (null == adapter) {
            adapter = new ICommentListAdapter(this, infoList);
            recycleView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ICommentListAdapter>() {
                @Override
                public void onItemClick(ICommentListAdapter adapter, View view, int position) {
                    ICommentInfo info = adapter.getItem(position);
                    PushBean bean = new PushBean();
                    bean.setId(info.getData_id());
                    bean.setType(info.getType());
                    bean.setName(info.getData_name());
                    bean.setLink(info.getData_link());
                    ActivityUtil.openActivity(ICommentActivity.this, bean);
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadInfoList();
    }

    private void loadInfoList() {
        // The page number is read when the request is sent, and the result handlers read
        // getCurPage again to decide between replace and append.
        Api.getInstance().getMyCommentList(mJmRecyclerView.getCurPage(),this);
    }

    @Override
    public void onLoadMore() {
        loadInfoList();
    }

    @Override
    public void onNotNetwork(String s) {
        mJmRecyclerView.showNetErr();
        // On page 1 the list area already shows the network-error state, so a toast is only added
        // for load-more failures.
        if (mJmRecyclerView.getCurPage() != 1){
            ToastUtil.showToast(ICommentActivity.this, getString(R.string.net_error));
        }
    }

    @Override
    public void onFail(Response<String> response, String s) {
        mJmRecyclerView.showFail();
        if (mJmRecyclerView.getCurPage() != 1){
            ToastUtil.showToast(ICommentActivity.this, getString(R.string.load_fail_try_again));
        }
    }

    @Override
    public void onSuccess(Response<String> response, BaseBean baseBean) {
        // Any status other than 1 goes through onFail with the server message, which shows the
        // fail state.
        if (1 != baseBean.getStatus()) {
            onFail(response, baseBean.getMsg());
            return;
        }

        ICommentBean commentBean=gson.fromJson(baseBean.getData(),ICommentBean.class);
        List<ICommentInfo> temp=commentBean.getComment();

        // Example: a refresh that returns 10 items clears the list and leaves 10, and a following
        // page-2 load of 10 appends to make 20.
        if(temp != null && temp.size()>0) {
            if (mJmRecyclerView.getCurPage() == 1) {
                infoList.clear();
            }
            infoList.addAll(temp);
            //刷新成功
            mJmRecyclerView.showNormal();
        } else {
            // An empty page after page 1 marks the end of the data, while an empty page 1 shows
            // the empty state.
            if (mJmRecyclerView.getCurPage() != 1) {
                mJmRecyclerView.setNoMoreData(true);
            } else {
                //刷新成功
                mJmRecyclerView.showEmpty();
            }
        }
        // Runs in both branches, so the adapter is notified even when nothing was added.
        updateAdapter();
    }

    @Override
    public void onFinish() {

    }
}
