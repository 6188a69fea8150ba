/*
 * Shows a paged list of recommended items, fetched page by page from getContentUp with no content
 * id, and opens an item's screen when it is tapped. onRefresh and onLoadMore both call loadData.
 * ListCallBack routes each reply to the refresh hooks, which replace the rows and may set the
 * title from the server config, or to the load-more hooks, which add a page or mark the end.
 */
package cn.zallelin.app.activity.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.jingxuan.MoreRecommendAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ListCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.jingxuan.MoreRecommendBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MoreRecommendActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener {

    @BindView(R.id.recycler_view)
    JmRecyclerView mRecyclerView;

    /**
     * A single Gson instance parses every page.
     */
    private final Gson mGson = new Gson();
    private MoreRecommendAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recommend);
        ButterKnife.bind(this);

        // The listener and adapter are set before autoRefresh, so the first load can deliver its
        // rows.
        mRecyclerView.setOnRefreshListener(true, true, this);

        mAdapter = new MoreRecommendAdapter(this);
        mRecyclerView.getmRecyclerView().setAdapter(mAdapter);

        mRecyclerView.autoRefresh();

        // This default title stays until a refresh brings a non-empty config name.
        initTitle(getString(R.string.top_bar_title));

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MoreRecommendAdapter>() {
            @Override
            public void onItemClick(MoreRecommendAdapter slideAndDragAdapter, View view, int position) {
                // The item is read by position from the adapter passed into the callback, and the
                // bean is handed to ActivityUtil.openActivity to open it.
                PushBean bean = slideAndDragAdapter.getItem(position);
                ActivityUtil.openActivity(MoreRecommendActivity.this, bean);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData() {
        // The page number comes from the widget's counter, so refresh and load-more differ only in
        // which hooks receive the reply.
        Api.getInstance().getContentUp(this, mRecyclerView.getCurPage(), new ListCallBack(mRecyclerView) {
            @Override
            public void onRefreshSuccess(Response<String> response, BaseBean result) {
                if (result.getStatus() == 1) {
                    // A null parse result follows the same failure path as a status other than 1.
                    MoreRecommendBean bean = mGson.fromJson(result.getData(), MoreRecommendBean.class);

                    if (bean != null) {
                        if (bean.getConfig() != null && !StrUtil.isEmpty(bean.getConfig().getName())) {
                            initTitle(bean.getConfig().getName());
                        }

                        List<PushBean> list = bean.getPush_up();
                        // An empty first page shows the empty state instead of the list.
                        if (list.size() > 0) {
                            mAdapter.setData(list, false);
                            mRecyclerView.showNormal();
                        } else {
                            mRecyclerView.showEmpty();
                        }
                    } else {
                        onRefreshFail(response, result.getMsg());
                    }
                } else {
                    onRefreshFail(response, result.getMsg());
                }
            }

            @Override
            public void onRefreshFail(Response<String> response, String message) {
                // A failed refresh swaps in the failure state. Load-more failures only show a
                // toast, which keeps rows already shown.
                mRecyclerView.showFail();
            }

            @Override
            public void onRefreshNotNetwork(String message) {
                mRecyclerView.showNetErr();
            }

            @Override
            public void onLoadMoreSuccess(Response<String> response, BaseBean result) {
                if (result.getStatus() == 1) {
                    MoreRecommendBean bean = mGson.fromJson(result.getData(), MoreRecommendBean.class);

                    if (bean != null) {
                        List<PushBean> list = bean.getPush_up();
                        // A later page with no items marks the end of the data on the widget.
                        if (list.size() > 0) {
                            mAdapter.setData(list, true);
                        } else {
                            //没有更多数据了
                            mRecyclerView.setNoMoreData(true);
                        }
                    } else {
                        onLoadMoreFail(response, result.getMsg());
                    }
                } else {
                    onLoadMoreFail(response, result.getMsg());
                }
            }

            @Override
            public void onLoadMoreFail(Response<String> response, String message) {
                ToastUtil.showToast(MoreRecommendActivity.this, message);
            }

            @Override
            public void onLoadMoreNotNetwork(String message) {
                ToastUtil.showToast(MoreRecommendActivity.this, message);
            }
        });
    }

}
