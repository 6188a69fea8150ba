/*
 * Loads a journal's subscription tiers by the id passed in the launching intent and shows them
 * under a header with the journal's cover and name. Tapping a tier opens a SubscribeDialog, which
 * hands back payment and purchase details that are stored in fields. When a "zallelin.pay_over"
 * broadcast arrives, a result dialog is built from those stored fields. If the broadcast comes
 * while the screen is in the foreground, the dialog shows at once. Otherwise a flag defers it to
 * the next onResume. From the result dialog the user can either read the journal (via another
 * broadcast) or open the order detail screen.
 */
package cn.zallelin.app.activity.journal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.mine.GoodsOrderDetailActivity;
import cn.zallelin.app.adapter.journal.StarSubscribeAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.WeChatPayInfo;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;
import cn.zallelin.app.common.bean.journal.StarSubscribeBean;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.dialog.CustomDialog;
import cn.zallelin.app.common.view.dialog.SubscribeDialog;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class StarSubscribeActivity extends BaseActivity implements JmRecyclerView.OnRefreshListener, StarSubscribeAdapter.OnSubscribeListener {
    /**
     * Both extras are read once in onCreate. The id is sent to getStarList and to every
     * SubscribeDialog, and the menu name becomes the title.
     */
    public static final String KEY_PARAM_ID = "key.param.id";
    public static final String KEY_PARAM_MENU_NAME = "key.param.menu.name";

    @BindView(R.id.journal_name_view)
    TextView journal_name_view;
    @BindView(R.id.journal_cover_view)
    ResizeImageView journal_cover_view;
    @BindView(R.id.jmRecycleView)
    JmRecyclerView jmRecycleView;
    @BindView(R.id.shadow_layout)
    QMUILinearLayout shadow_layout;

    private RecyclerView mRecyclerView;
    private StarSubscribeAdapter mAdapter;

    /**
     * Written only by the subscribe dialog's onResult callback and read only by
     * showPayResultDialog, so both stay null until a payment flow reports back.
     */
    private WeChatPayInfo payInfo;
    private JournalBuyListInfoBean buyInfo;

    /**
     * getStringExtra returns null when the extra is absent, which replaces these empty defaults.
     * The title code falls back to "订阅" for that case.
     */
    private String journalId = "", menuName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_subscribe);
        // Any exception during binding, registration or the first load is printed rather than
        // rethrown, so the screen stays open even if setup stops partway.
        try {
            ButterKnife.bind(this);
            // The receiver field is initialised when the object is constructed, so it exists
            // before this call. It is unregistered in onDestroy.
            registerReceiver(receiver, new IntentFilter("zallelin.pay_over"));
            journalId = getIntent().getStringExtra(KEY_PARAM_ID);
            menuName = getIntent().getStringExtra(KEY_PARAM_MENU_NAME);
            initView();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initTitle(StrUtil.isEmpty(menuName) ? "订阅" : menuName);
        jmRecycleView.setOnRefreshListener(false, false, this);
        mRecyclerView = jmRecycleView.getmRecyclerView();
        jmRecycleView.removeItemDecoration();
        mAdapter = new StarSubscribeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSubscribeListener(this);

        // A corner radius of 0 and a 10dp shadow elevation at full alpha give the header a square
        // card with a shadow.
        shadow_layout.setRadiusAndShadow(QMUIDisplayHelper.dp2px(this, 0), QMUIDisplayHelper.dp2px(this, 10), 1);
    }

    private void loadData() {
        Api.getInstance().getStarList(journalId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean bean) {
                // Status 1 means success. Any other status is routed to onFail, which shows the
                // generic failure state and discards the server message.
                if (bean.getStatus() == 1) {
                    StarSubscribeBean starBean = gson.fromJson(bean.getData(), StarSubscribeBean.class);
                    GlideApp.with(StarSubscribeActivity.this).load(starBean.getInfo().getPic_view_cover()).placeholder(R.drawable.pic_zhanweitu_dianzikan_list).error(R.drawable.pic_zhanweitu_dianzikan_list).into(journal_cover_view);
                    journal_name_view.setText(starBean.getInfo().getName());
                    // The header is filled before this check, so cover and name still appear when
                    // there are no tiers and only the list area shows its empty state.
                    if (starBean.getStar().size() > 0) {
                        jmRecycleView.showNormal();
                        mAdapter.setData(starBean.getStar());
                    } else {
                        jmRecycleView.showEmpty();
                    }
                } else onFail(response, bean.getMsg());
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                jmRecycleView.showFail();
            }

            @Override
            public void onNotNetwork(String msg) {
                jmRecycleView.showNetErr();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the full request, so the header cover and name are reloaded
        // along with the list.
        loadData();
    }

    @Override
    public void onSubscribe(View view, final StarSubscribeBean.Star star) {
        // Builds a new dialog for each tap, keyed by the journal and the tapped tier. Its callback
        // only records the results. Showing the outcome waits for the pay_over broadcast.
        final SubscribeDialog dialog = new SubscribeDialog(this, journalId, star.getId());
        dialog.setOnPayResult(new SubscribeDialog.OnPayResult() {
            @Override
            public void onResult(WeChatPayInfo info, JournalBuyListInfoBean bean) {
                payInfo = info;
                buyInfo = bean;
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The catch absorbs the exception unregisterReceiver throws when the receiver was
            // never registered, for example if onCreate failed before registering it.
            if (receiver != null) unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isResumed tracks whether the activity is between onResume and onPause. isShowPayResultDialog
     * marks a pay result that arrived while the activity was not in the foreground.
     */
    private boolean isResumed = false, isShowPayResultDialog = false;
    // Shows the pay result now if in the foreground, otherwise defers it to onResume
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Checked even though the filter has only this action, so any other intent
                // reaching the receiver is ignored.
                if ("zallelin.pay_over".equals(intent.getAction())) {
                    if (isResumed) {
                        showPayResultDialog();
                    } else {
                        isShowPayResultDialog = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The flag is not cleared here. onPause clears it, so the dialog is shown once for this
        // resume and not again on later ones.
        if (isShowPayResultDialog) {
            showPayResultDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Only a broadcast received after this pause can set the flag again, so a stale pending
        // result never carries past the next resume.
        isShowPayResultDialog = false;
    }

    private void showPayResultDialog() {
        final Dialog mPayResultDialog = CustomDialog.builder(this, R.layout.layout_pay_result_dialog);
        TextView tipsView = (TextView) mPayResultDialog.findViewById(R.id.tips_view);
        Button readBtn = (Button) mPayResultDialog.findViewById(R.id.readBtn);
        Button codeBtn = (Button) mPayResultDialog.findViewById(R.id.codeBtn);

        // With no recorded purchase the text reads "你已成功购买电子刊". Otherwise the purchase name, run
        // through StrUtil.parseEmpty, replaces "购买" in the same sentence.
        tipsView.setText(String.format("你已成功%s电子刊", buyInfo == null ? "购买" : StrUtil.parseEmpty(buyInfo.getName())));
        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mPayResultDialog.dismiss();
                    // Tells other components the user chose to read the journal, then closes this
                    // screen.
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
                    mPayResultDialog.dismiss();
                    Intent intent = new Intent(StarSubscribeActivity.this, GoodsOrderDetailActivity.class);
                    // The order id comes from payInfo recorded by the subscribe dialog. If none
                    // was recorded, the exception is caught and printed after the dialog has
                    // already been dismissed, and no navigation happens.
                    intent.putExtra("order_id", payInfo.pay.order_id);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Skips showing when the activity is finishing, because attaching a dialog window to a
        // finishing activity can throw.
        if (!isFinishing() && !mPayResultDialog.isShowing()) {
            mPayResultDialog.show();
        }
    }

}
