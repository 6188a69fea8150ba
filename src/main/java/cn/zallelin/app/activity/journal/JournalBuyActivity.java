/*
 * Lists the purchase options for one electronic journal and hands the chosen option on to payment.
 * The journal id comes from the launching Intent. getBuyInfos loads the options, and updateAdapter
 * shows them. Tapping an option stores it in buyItem, and requestPayInfo sends it to the server.
 * If the server's reply succeeds, JournalPayActivity opens with the returned pay object and the
 * option's price. When the "zallelin.pay_over" broadcast comes back, showPayResultDialog uses
 * buyItem and mPayInfos to name the item and to open the order.
 */
package cn.zallelin.app.activity.journal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.mine.GoodsOrderDetailActivity;
import cn.zallelin.app.adapter.journal.BuyListAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseRecyclerAdapter;
import cn.zallelin.app.common.bean.WeChatPayInfo;
import cn.zallelin.app.common.bean.journal.JournalBuyBean;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.RichTextView;
import cn.zallelin.app.common.view.button.QMUIRoundButton;
import cn.zallelin.app.common.view.dialog.CustomDialog;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 已废弃
 * 电子期刊购买
 */

@Deprecated
public class JournalBuyActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener {
    /**
     * 传入的电子杂志id
     */
    public final static String KEY_PARAM_ID = "param_key_id_BuyJournalActivity";

    /**
     * List wrapper that shows the network-error, failure, empty or normal state, and holds the
     * inner RecyclerView.
     */
    @BindView(R.id.jmRecycleView)
    JmRecyclerView jmRecycleView;
    /**
     * The inner list taken from jmRecycleView in onCreate; updateAdapter gives it its adapter only
     * once.
     */
    private RecyclerView mRecyclerView;

    /**
     * Journal id from KEY_PARAM_ID, sent with both the buy-info request and the pay request; it is
     * null if the extra is absent.
     */
    private String journalId;

    private BuyListAdapter adapter;
    /**
     * The adapter is given this list itself, so each load clears and refills it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<JournalBuyListInfoBean> buyBeans = new ArrayList<>();

    @BindView(R.id.journalNameTv)
    TextView journalNameTv;
    /**
     * Row that opens the purchase-description dialog; updateAdapter shows it only when buy_desc
     * has text.
     */
    @BindView(R.id.buyIllustrate)
    LinearLayout buyIllustrate;

    /**
     * The last successful buy-info reply, read by updateAdapter and showIllustrateDialog for
     * buy_desc.
     */
    private JournalBuyBean mJournalBuyBean;//获取订阅信息

    /**
     * Pay info from the latest successful pay request; the result dialog's order button reads
     * pay.order_id from it.
     */
    private WeChatPayInfo mPayInfos;

    /*当前点选的动作，用于动态提示文字*/
    private JournalBuyListInfoBean buyItem;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        ButterKnife.bind(this);
        initTitle("购买支付");
        journalId = getIntent().getStringExtra(KEY_PARAM_ID);

        jmRecycleView.setOnRefreshListener(false, false, this);
        mRecyclerView = jmRecycleView.getmRecyclerView();
        jmRecycleView.removeItemDecoration();
        // Registered before any purchase can finish: JournalPayActivity sends "zallelin.pay_over"
        // through the Context on success, and that opens the result dialog here. It is
        // unregistered in onDestroy.
        registerReceiver(receiver, new IntentFilter("zallelin.pay_over"));
        // First load; onRefresh repeats the same request.
        getBuyInfos();
    }


    /**
     * 从服务器获取购买信息
     */
    private void getBuyInfos() {
        // Each outcome moves jmRecycleView to a state: no network gives showNetErr, a failed
        // request gives showFail, and success gives empty or normal.
        Api.getInstance().journalBuyInfo(journalId, new ApiCallBack() {
            @Override
            public void onNotNetwork(String msg) {
                jmRecycleView.showNetErr();
            }

            @Override
            public void onFail(Response<String> stringResponse, String errorMsg) {
                jmRecycleView.showFail();
            }

            @Override
            public void onSuccess(Response<String> stringResponse, BaseBean baseBean) {
                // Parsed with the gson instance inherited from BaseActivity.
                mJournalBuyBean = gson.fromJson(baseBean.getData(), JournalBuyBean.class);
                // A null bean, a null list or a list of zero items all show the empty state, and
                // the list and header are left as they were.
                if (mJournalBuyBean == null || mJournalBuyBean.getBuy_list() == null || mJournalBuyBean.getBuy_list().size() <= 0) {
                    jmRecycleView.showEmpty();
                } else {
                    jmRecycleView.showNormal();
                    buyBeans.clear();
                    buyBeans.addAll(mJournalBuyBean.getBuy_list());

                    // The header text changes only when info and its name are present; otherwise
                    // the layout's own text stays.
                    if (mJournalBuyBean.getInfo() != null && !StrUtil.isEmpty(mJournalBuyBean.getInfo().getName())) {
                        journalNameTv.setText("正在购买《" + mJournalBuyBean.getInfo().getName() + "》");
                    }

                    //显示数据
                    updateAdapter();
                }
            }
        });
    }

    /**
     * The adapter and its click listener are created on the first call only, and later calls just
     * notify it; the description row's visibility is worked out again on every call.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new BuyListAdapter(this, buyBeans);
            mRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<BuyListAdapter>() {
                @Override
                public void onItemClick(BuyListAdapter adapter, View view, int position) {
                    try {
                        // The tapped item is kept before the request so the result dialog can name
                        // it later; any exception from getItem or the request is printed and
                        // swallowed.
                        buyItem = adapter.getItem(position);
                        requestPayInfo(buyItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        adapter.notifyDataSetChanged();

        // TextUtils.isEmpty is true for both null and "", so a buy_desc of "" hides the row the
        // same way a missing one does.
        if (TextUtils.isEmpty(mJournalBuyBean.getBuy_desc())) {
            buyIllustrate.setVisibility(View.GONE);
        } else {
            buyIllustrate.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Empty because the whole list arrives in one request.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * A pull to refresh reloads the whole list from the server.
     */
    @Override
    public void onRefresh() {
        getBuyInfos();
    }

    /**
     * 获取订阅的支付信息
     */
    private void requestPayInfo(final JournalBuyListInfoBean mJournalBuyListInfoBean) {
        // The loading dialog stays up until one of the three callbacks below cancels it.
        showDialog();
        Api.getInstance().requestPayAction(journalId, mJournalBuyListInfoBean.getId(), null, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> stringResponse, BaseBean baseBean) {
                cancelDialog();
                // A status of 1 means the request succeeded; any other status shows the server's
                // msg and stays on this screen.
                if (1 == baseBean.getStatus()) {
                    mPayInfos = gson.fromJson(baseBean.getData(), WeChatPayInfo.class);
                    // A "FAIL" return_code in the nested pay object shows its return_msg; any
                    // other value goes on to the payment screen.
                    if ("FAIL".equals(mPayInfos.pay.return_code)) {
                        ToastUtil.showToast(JournalBuyActivity.this, mPayInfos.pay.return_msg);
                    } else {
                        //跳转到支付页面
                        Intent intent = new Intent(JournalBuyActivity.this, JournalPayActivity.class);
                        intent.putExtra(JournalPayActivity.KEY_PARAM, mPayInfos.pay);
                        // The price goes over as the option's display string, and the payment
                        // screen only shows it.
                        intent.putExtra(JournalPayActivity.KEY_PARAM_PRICE, mJournalBuyListInfoBean.getPrice());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast(JournalBuyActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onNotNetwork(String msg) {
                // The base class handles the error first, then the loading dialog is dismissed;
                // onFail follows the same order.
                super.onNotNetwork(msg);
                cancelDialog();
            }

            @Override
            public void onFail(Response<String> stringResponse, String errorMsg) {
                super.onFail(stringResponse, errorMsg);
                cancelDialog();
            }
        });
    }

    /**
     * Called through the debounced listener set by the view binding.
     */
    @OnClick(R.id.buyIllustrate)
    public void onViewClicked() {
        showIllustrateDialog();
    }

    private Dialog illustrateDialog;

    private void showIllustrateDialog() {
        // A new dialog is built on every tap and replaces the one held in the field.
        illustrateDialog = CustomDialog.builder(this, R.layout.layout_illustrate_dialog);
        //显示文字
        RichTextView tips = illustrateDialog.findViewById(R.id.buy_desc);
        tips.setRichText(StrUtil.parseEmpty(mJournalBuyBean.getBuy_desc()));


        QMUIRoundButton commitBtn = illustrateDialog.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                illustrateDialog.cancel();
            }
        });
        illustrateDialog.show();
    }

    /**
     * 取消加载中
     */
    private void cancelDialog() {
        // Skipped while the activity is finishing or when the inherited mLoadingDialog is null or
        // already hidden.
        if (!isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Shown only when it is not already showing, so a second request does not show it twice.
        if (!isFinishing() && mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }


    /**
     * Registered in onCreate; it reacts only to "zallelin.pay_over" and opens the result dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("zallelin.pay_over".equals(action)) {
                showPayResultDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // receiver is set where it is declared, so this unregisters the one registered in onCreate
        // before the base teardown.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    private void showPayResultDialog() {
        final Dialog dialog = CustomDialog.builder(this, R.layout.layout_pay_result_dialog);
        TextView mTips = dialog.findViewById(R.id.tips_view);
        Button readBtn = dialog.findViewById(R.id.readBtn);
        Button codeBtn = dialog.findViewById(R.id.codeBtn);
        // Uses the tapped option's name, passed through StrUtil.parseEmpty, or the fixed word "购买"
        // when no option has been tapped.
        mTips.setText(String.format("你已成功%s电子刊", buyItem == null ? "购买" : StrUtil.parseEmpty(buyItem.getName())));
        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.cancel();
                    //发送广播
                    Intent intent = new Intent("zallelin.pay.read");
                    sendBroadcast(intent);

                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.cancel();
                    // Opens the order detail for the paid order; if mPayInfos is null the
                    // exception is caught, and only the dialog is cancelled.
                    Intent intent = new Intent(JournalBuyActivity.this, GoodsOrderDetailActivity.class);
                    intent.putExtra("order_id", mPayInfos.pay.order_id);
                    startActivity(intent);
                    //发送广播
                    sendBroadcast(intent);

                    finish();

                } catch (Exception e) {
                    dialog.cancel();
                }

            }
        });
        dialog.show();
    }
}
