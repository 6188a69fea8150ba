/*
 * Shows the user's orders as a paged list and opens an order's detail screen when a row is tapped.
 * Pull-to-refresh and load-more both call loadData, which requests the page JmRecyclerView
 * currently reports. Results go into mList, the list the adapter was built on, so the adapter is
 * only notified after each change and never replaced. Page 1 replaces the contents and later pages
 * append, while empty, failure and no-network results each set a different state on
 * JmRecyclerView.
 */
package cn.zallelin.app.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.mine.GoodsOrderAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.mine.OrderBean;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class GoodsOrderActivity  extends BaseActivity implements JmRecyclerView.OnRefreshListener {

    @BindView(R.id.jmRecycleView)
    JmRecyclerView mJmRecyclerView;

    private RecyclerView recycleView;
    private GoodsOrderAdapter mAdapter;
    /**
     * Shared with the adapter; changing it and then calling updateAdapter is how the list on
     * screen changes.
     */
    private List<OrderBean.Order> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        ButterKnife.bind(this);
        initTitle("我的订单");
        // Any exception during setup is printed and swallowed, and the activity stays open.
        try {
            initView();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView() {
        recycleView = mJmRecyclerView.getmRecyclerView();
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        updateAdapter();
        mJmRecyclerView.autoRefresh();
    }


    private void updateAdapter() {
        // The adapter and its click listener are set up only on the first call; later calls just
        // notify.
        if (mAdapter == null) {
            mAdapter = new GoodsOrderAdapter(this, mList);
            recycleView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsOrderAdapter>() {
                @Override
                public void onItemClick(GoodsOrderAdapter adapter, View view, int position) {
                    OrderBean.Order order = adapter.getItem(position);

                    Intent intent = new Intent(GoodsOrderActivity.this, GoodsOrderDetailActivity.class);
                    // The id goes under the "order_id" key that GoodsOrderDetailActivity reads in
                    // onCreate.
                    intent.putExtra("order_id",order.getOrder_id());
                    startActivity(intent);
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // The page is read when the request is sent; the callback reads it again to choose between
        // replacing and appending.
        int curPage = mJmRecyclerView.getCurPage();
        Api.getInstance().getOrderList(curPage, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if (bean.getStatus() == 1) {
                    OrderBean data = gson.fromJson(bean.getData(), OrderBean.class);
                    List<OrderBean.Order> items = data.getOrder();
                    if (items != null && items.size() > 0) {
                        // Page 1 clears old rows first, so a refresh replaces the list, while page
                        // 2 onward appends.
                        if (mJmRecyclerView.getCurPage() == 1) {
                            mList.clear();
                        }
                        mList.addAll(items);
                        mJmRecyclerView.showNormal();
                    } else {
                        // An empty page after the first marks the end of data, and an empty first
                        // page shows the empty state.
                        if (mJmRecyclerView.getCurPage() != 1) {
                            mJmRecyclerView.setNoMoreData(true);
                        } else {
                            mJmRecyclerView.showEmpty();
                        }
                    }
                    // Runs in both branches, so the adapter is notified even when no rows were
                    // added.
                    updateAdapter();
                } else {
                    // A status other than 1 is handled like a failure, passing on the server's
                    // msg.
                    onFail(response, bean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mJmRecyclerView.showFail();
                // Only later pages add a toast: a failed page 3 shows the fail state plus a
                // message, while page 1 shows only the fail state.
                if (mJmRecyclerView.getCurPage() != 1) {
                    ToastUtil.showToast(GoodsOrderActivity.this, getString(R.string.load_fail_try_again));
                }
            }

            @Override
            public void onNotNetwork(String msg) {
                mJmRecyclerView.showNetErr();
                if (mJmRecyclerView.getCurPage() != 1) {
                    ToastUtil.showToast(GoodsOrderActivity.this, getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share loadData; only the page number from JmRecyclerView tells
        // them apart.
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
