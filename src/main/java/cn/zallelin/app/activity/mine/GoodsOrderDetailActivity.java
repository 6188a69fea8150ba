/*
 * Lists the redemption codes of one order, whose id comes in the "order_id" intent extra, as a
 * paged list under a fixed tip text. Refresh and load-more both call loadData. Page 1 replaces
 * mList and later pages append, while empty, failure and no-network results each pick a state on
 * JmRecyclerView. The adapter is built once on mList and notified after each change.
 */
package cn.zallelin.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.mine.GoodsOrderDetailAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.mine.CodeBean;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class GoodsOrderDetailActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener {
    /**
     * Same string as the key onCreate reads from the intent.
     */
    public static final String KEY_PARAM_ORDER_ID = "order_id";
    @BindView(R.id.tips_view)
    TextView tips_view;
    @BindView(R.id.jmRecycleView)
    JmRecyclerView mJmRecyclerView;

    private RecyclerView recycleView;
    private GoodsOrderDetailAdapter mAdapter;
    private String order_id;
    private List<CodeBean.Code> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        ButterKnife.bind(this);
        initTitle("订单详情");
        try {
            // Without the extra, order_id stays null and is passed on to getCodeList as it is;
            // exceptions here are printed and swallowed.
            order_id = getIntent().getStringExtra("order_id");
            initView();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initView () {
        tips_view.setText("温馨提示：\n兑换码只能被激活一次，当您购买成功后，系统会自动激活一个，若您购买了多本，可将剩余兑换码赠送好友");
        recycleView = mJmRecyclerView.getmRecyclerView();
        mJmRecyclerView.setOnRefreshListener(true, true, this);
        updateAdapter();
        mJmRecyclerView.autoRefresh();
    }


    private void updateAdapter() {
        // Built once on mList, so later calls only notify it of changes.
        if (mAdapter == null) {
            mAdapter = new GoodsOrderDetailAdapter(this, mList);
            recycleView.setAdapter(mAdapter);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        int curPage = mJmRecyclerView.getCurPage();
        // order_id goes with every page request, so all pages belong to the same order.
        Api.getInstance().getCodeList(curPage,order_id, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                if (bean.getStatus() == 1) {
                    CodeBean data = gson.fromJson(bean.getData(), CodeBean.class);
                    List<CodeBean.Code> items = data.getCode();
                    if (items != null && items.size() > 0) {
                        // Page 1 replaces earlier rows, and later pages append to them.
                        if (mJmRecyclerView.getCurPage() == 1) {
                            mList.clear();
                        }
                        mList.addAll(items);
                        mJmRecyclerView.showNormal();
                    } else {
                        // An empty later page marks the end of data, while an empty first page
                        // shows the empty state.
                        if (mJmRecyclerView.getCurPage() != 1) {
                            mJmRecyclerView.setNoMoreData(true);
                        } else {
                            mJmRecyclerView.showEmpty();
                        }
                    }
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
                // Only pages after the first add a toast, so a failed first load shows just the
                // fail state.
                if (mJmRecyclerView.getCurPage() != 1) {
                    ToastUtil.showToast(GoodsOrderDetailActivity.this, getString(R.string.load_fail_try_again));
                }
            }

            @Override
            public void onNotNetwork(String msg) {
                mJmRecyclerView.showNetErr();
                if (mJmRecyclerView.getCurPage() != 1) {
                    ToastUtil.showToast(GoodsOrderDetailActivity.this, getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more share loadData, and JmRecyclerView's current page decides whether
        // rows are replaced or appended.
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
}
