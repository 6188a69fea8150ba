/*
 * Shows one journal's detail page. It loads the journal for the id passed in the intent, fills a
 * swipeable picture pager with a dot indicator, and shows or hides the read, subscribe and top
 * buttons according to the server's button states. Reading, buying, exchanging a code, the top
 * list and sharing all start from those buttons or the title bar, and every path except sharing
 * checks login first. A "zallelin.pay_over" broadcast reloads the data and shows a pay result
 * dialog, either at once or at the next onResume, and a "zallelin.pay.read" broadcast opens the
 * reader. The button handlers read mJournalViewBean and mJournalDetailBean, so they depend on a
 * load that has finished.
 */
package cn.zallelin.app.activity.journal;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.mine.GoodsOrderDetailActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.adapter.journal.JournalWelcomAdpater;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.WeChatPayInfo;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.bean.journal.JournalBuyListInfoBean;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.bean.journal.JournalViewBean;
import cn.zallelin.app.common.bean.journal.JournalViewButtonInfoBean;
import cn.zallelin.app.common.bean.journal.JournalViewInfoBean;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.common.view.RoundNavigator;
import cn.zallelin.app.common.view.dialog.CustomDialog;
import cn.zallelin.app.common.view.dialog.SharePosterDialog;
import cn.zallelin.app.common.view.dialog.SubscribeDialog;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class JournalViewActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator;
    @BindView(R.id.top_btn)
    LinearLayout topBtn;
    @BindView(R.id.read_btn)
    Button readBtn;
    @BindView(R.id.subscribe_btn)
    Button subscribeBtn;
    @BindView(R.id.qmui_empty_view)
    QMUIEmptyView mEmptyView;

    /**
     * Intent extra keys for the journal id and menu name; the menu name is used only when
     * forwarding to StarSubscribeActivity.
     */
    public static final String KEY_PARAM_ID = "key.param.id";
    public static final String KEY_PARAM_MENU_NAME = "key.param.name";
    private String mJournalId;
    private String mMenuName;

    /**
     * Backing list shared with the pager adapter; each load clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the current pictures.
     */
    List<String> imgList = new ArrayList<>();
    private JournalWelcomAdpater adapter;
    private JournalViewBean mJournalViewBean;
    private JournalDetailBean mJournalDetailBean;

    /**
     * Presale dialog and its views, built on first use and reused afterwards.
     */
    private Dialog yuShowDialog;
    private TextView tipsView;
    private Button okBtn;

    /**
     * Exchange code dialog and its views, built once and reused, so the typed code and the message
     * line keep their contents between showings.
     */
    private Dialog exchangeDialog;
    private Button commitBtn;
    private Button cancelBtn;
    private EditText exchangeCode;
    private TextView codeTixing;
    /**
     * Created on the first share with the data of the load at that time; later reloads do not
     * change its share content.
     */
    private SharePosterDialog mSharePosterDialog;
    /**
     * Set when the subscribe button opened StarSubscribeActivity. A later "zallelin.pay_over" then
     * refreshes the data but shows no pay result dialog here.
     */
    private boolean isStarSubscribe = false;
    /**
     * True between onResume and onPause; decides whether a pay result can be shown at once or must
     * wait for the next resume.
     */
    private boolean isRemused = false;
    /**
     * Set when "zallelin.pay_over" arrives while paused. onResume then shows the dialog, and
     * onPause clears the flag so one result is not shown again after the next pause and resume.
     */
    private boolean isShowPayResultDialog = false;
    /**
     * Both are handed back by SubscribeDialog and read by the pay result dialog: buyInfo for its
     * text, payInfo for the order id.
     */
    private WeChatPayInfo payInfo;
    private JournalBuyListInfoBean buyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_view);
        ButterKnife.bind(this);
        mJournalId = getIntent().getStringExtra(KEY_PARAM_ID);
        mMenuName = getIntent().getStringExtra(KEY_PARAM_MENU_NAME);
        // One receiver handles both actions. It is registered here and unregistered in onDestroy,
        // so it also gets broadcasts while the activity is paused, which the pending dialog flag
        // relies on.
        IntentFilter intent = new IntentFilter();
        intent.addAction("zallelin.pay_over");
        intent.addAction("zallelin.pay.read");
        //注册广播
        registerReceiver(receiver, intent);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.cancel();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRemused = true;
        // Delivers a pay result that arrived while the activity was paused.
        if (isShowPayResultDialog) {
            showPayResultDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRemused = false;
        isShowPayResultDialog = false;
        // Closes the share dialog when leaving the screen; the instance is kept for the next
        // share.
        if (mSharePosterDialog != null) {
            mSharePosterDialog.cancel();
        }
    }

    /**
     * Builds a new result dialog on every call. The text uses buyInfo's name when SubscribeDialog
     * supplied one and the generic buy wording otherwise. The read button goes through the read
     * broadcast, and the code button opens the order detail for payInfo's order id; if payInfo is
     * null there, the exception is caught after the dialog is already dismissed.
     */
    private void showPayResultDialog() {
        Dialog mPayResultDialog = CustomDialog.builder(this, R.layout.layout_pay_result_dialog);
        TextView view = mPayResultDialog.findViewById(R.id.tips_view);
        Button button = mPayResultDialog.findViewById(R.id.readBtn);
        Button codeButton = mPayResultDialog.findViewById(R.id.codeBtn);
        view.setText(String.format("你已成功%s电子刊", buyInfo == null ? "购买" : StrUtil.parseEmpty(buyInfo.getName())));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mPayResultDialog.dismiss();
                    // Sends the read action back to this activity's own receiver. Reading from
                    // here then follows the same path as any other "zallelin.pay.read" sender.
                    Intent broadcastIntent = new Intent("zallelin.pay.read");
                    sendBroadcast(broadcastIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mPayResultDialog.dismiss();
                    Intent orderIntent = new Intent(JournalViewActivity.this, GoodsOrderDetailActivity.class);
                    orderIntent.putExtra("order_id", payInfo.pay.order_id);
                    startActivity(orderIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The listeners are attached first, but nothing is shown on a window that is going away.
        if (isFinishing()) return;
        if (!mPayResultDialog.isShowing()) {
            mPayResultDialog.show();
        }
    }

    /**
     * On "zallelin.pay_over" it reloads the data, then shows the result dialog now or marks it
     * pending, unless the purchase went through StarSubscribeActivity. On "zallelin.pay.read" it
     * opens the reader the same way startRead does for status 1. Any exception is caught and
     * printed, for example a read broadcast that comes before the first load has finished.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("zallelin.pay_over".equals(action)) {
                    loadData();
                    if (!isStarSubscribe) {
                        if (isRemused) {
                            showPayResultDialog();
                        } else {
                            isShowPayResultDialog = true;
                        }
                    }
                } else if ("zallelin.pay.read".equals(action)) {//阅读
                    JournalViewInfoBean info = mJournalViewBean.getInfo();
                    // An empty H5 address opens the native reader with the parsed detail info.
                    // Otherwise the address opens in WebActivity, with sharing allowed only when
                    // share_yes is 1.
                    if (StrUtil.isEmpty(info.getH5())) {
                        Intent intent2 = new Intent(JournalViewActivity.this, JournalDetailActivity.class);
                        intent2.putExtra("JournalDetailActivity_key_id", mJournalDetailBean.info);
                        startActivity(intent2);
                    } else {
                        WebInfo webInfo = new WebInfo(info.getName(), info.getH5(), info.getShare_yes() == 1 ? true : false);
                        Intent intent1 = new Intent(JournalViewActivity.this, WebActivity.class);
                        intent1.putExtra("extra_key_webinfo", webInfo);
                        startActivity(intent1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requests the journal for mJournalId. On success it rebuilds the title bar, the pictures, the
     * indicator and the button visibility from the response. The network error and failure
     * callbacks show different icons and texts in the empty view, and both offer a retry that
     * simply runs loadData again.
     */
    private void loadData() {
        mEmptyView.show(true);
        Api.getInstance().getJournalView(mJournalId, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                mEmptyView.hide();
                // The same JSON is parsed into two types: the view bean drives this screen, and
                // the detail bean's info is what the native reader receives.
                mJournalViewBean = gson.fromJson(baseBean.getData(), JournalViewBean.class);
                mJournalDetailBean = gson.fromJson(baseBean.getData(), JournalDetailBean.class);
                //初始化标题栏
                initTopBar();
                //初始化顶部viewpager和底部indicator
                imgList.clear();
                imgList.addAll(mJournalViewBean.getInfo().getPic_view_bg());
                // The adapter is created only on the first load. Later loads refill imgList and
                // notify the existing adapter, so the pager keeps its adapter.
                if (adapter == null) {
                    adapter = new JournalWelcomAdpater(JournalViewActivity.this, imgList);
                    viewPager.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The indicator is rebuilt on every load so that its dot count follows the new
                // picture count.
                initMagicIndicator();
                //底部按钮
                try {
                    // If the button block is missing or incomplete, the getters throw and the
                    // catch falls back on info's buy value: "1" shows all three buttons, and any
                    // other value shows only read.
                    JournalViewButtonInfoBean read = mJournalViewBean.getButton().getRead();
                    JournalViewButtonInfoBean buy = mJournalViewBean.getButton().getBuy();
                    JournalViewButtonInfoBean share = mJournalViewBean.getButton().getShare();
                    // Status -1 hides a button and any other value shows it. For example read 1,
                    // buy -1 and share 0 give a visible read button, no subscribe button and a
                    // visible top button; the share status controls topBtn.
                    readBtn.setVisibility(read.getStatus() == -1 ? View.GONE : View.VISIBLE);
                    subscribeBtn.setVisibility(buy.getStatus() == -1 ? View.GONE : View.VISIBLE);
                    topBtn.setVisibility(share.getStatus() == -1 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    //若没有数据自动兼容
                    if (StrUtil.parseEmpty(mJournalViewBean.getInfo().getBuy()).equals("1")) {
                        readBtn.setVisibility(View.VISIBLE);
                        subscribeBtn.setVisibility(View.VISIBLE);
                        topBtn.setVisibility(View.VISIBLE);
                    } else {
                        readBtn.setVisibility(View.VISIBLE);
                        subscribeBtn.setVisibility(View.GONE);
                        topBtn.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNotNetwork(String str) {
                mEmptyView.show(R.drawable.icon_wuwangluo, getString(R.string.net_error));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }

    private void initTopBar() {
        // With share_yes equal to 1, the title bar gets an action that checks the network and then
        // opens the share dialog; otherwise only the title is set.
        if (mJournalViewBean.getInfo().getShare_yes() == 1) {
            initTitle(getString(R.string.top_bar_title), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isAvailable(JournalViewActivity.this)) {
                        ToastUtil.showToast(JournalViewActivity.this, R.string.net_error);
                        return;
                    }
                    showShareDialog();
                }
            });
        } else {
            initTitle(getString(R.string.top_bar_title));
        }
    }

    private void initMagicIndicator() {
        RoundNavigator commonNavigator = new RoundNavigator(this);
        // One dot per picture, so three pictures give three dots, and tapping dot 2 moves the
        // pager to page 2.
        commonNavigator.setCircleCount(mJournalViewBean.getInfo().getPic_view_bg().size());
        // ARGB hex: white at about half opacity.
        commonNavigator.setCircleColor(Color.parseColor("#80ffffff"));
        commonNavigator.setCircleClickListener(new RoundNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the selected dot in step with swipes; the click listener above handles the other
        // direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Dispatches the three bottom buttons. Exceptions from the handlers, such as a click before
     * the first load has finished, are caught and printed.
     */
    @OnClick({R.id.read_btn, R.id.subscribe_btn, R.id.top_btn})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.read_btn:
                    startRead();
                    break;
                case R.id.subscribe_btn:
                    toSubscribe();
                    break;
                case R.id.top_btn:
                    toTop();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the login check, the read button's status picks the action: 3 shows the presale
     * dialog, 2 the exchange dialog, and 1 opens the reader. Any other status does nothing.
     */
    private void startRead() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(JournalViewActivity.this, LoginActivity.class));
            return;
        }
        JournalViewButtonInfoBean read = mJournalViewBean.getButton().getRead();
        if (read.getStatus() == 3) {//预售
            showYuShouDialog();
        } else if (read.getStatus() == 2) {//兑换
            showExchangeDialog();
        } else if (read.getStatus() == 1) {//正常阅读
            JournalViewInfoBean info = mJournalViewBean.getInfo();
            if (StrUtil.isEmpty(info.getH5())) {
                Intent intent2 = new Intent(JournalViewActivity.this, JournalDetailActivity.class);
                intent2.putExtra("JournalDetailActivity_key_id", mJournalDetailBean.info);
                startActivity(intent2);
            } else {
                WebInfo webInfo = new WebInfo(info.getName(), info.getH5(), info.getShare_yes() == 1 ? true : false);
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("extra_key_webinfo", webInfo);
                startActivity(intent);
            }
        }
    }

    private void toSubscribe() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(JournalViewActivity.this, LoginActivity.class));
            return;
        }
        // With buy_type 2 the purchase happens in StarSubscribeActivity, and the flag makes the
        // later pay broadcast only reload. Any other type opens SubscribeDialog here and clears
        // the flag so that a result dialog follows; the flag keeps whichever path was taken last.
        if (mJournalViewBean.getInfo().getBuy_type() == 2) {
            Intent intent = new Intent(this, StarSubscribeActivity.class);
            intent.putExtra("key.param.id", mJournalId);
            intent.putExtra("key.param.menu.name", mMenuName);
            startActivity(intent);
            isStarSubscribe = true;
        } else {
            // The callback only stores the data. The result dialog itself appears when the
            // "zallelin.pay_over" broadcast arrives.
            SubscribeDialog subscribeDialog = new SubscribeDialog(this, mJournalId, null);
            subscribeDialog.setOnPayResult(new SubscribeDialog.OnPayResult() {
                @Override
                public void onResult(WeChatPayInfo info, JournalBuyListInfoBean buyInfo) {
                    payInfo = info;
                    JournalViewActivity.this.buyInfo = buyInfo;
                }
            });
            subscribeDialog.show();
            isStarSubscribe = false;
        }
    }

    /**
     * After the login check, opens the integral list for this journal id.
     */
    private void toTop() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(JournalViewActivity.this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(JournalViewActivity.this, IntegralListActivity.class);
        intent.putExtra("param_key_id_IntegralListActivity", mJournalId);
        startActivity(intent);
    }

    /**
     * An empty code only shows a prompt in the dialog and sends no request. Otherwise the code is
     * submitted, and network errors, failures and refusals all show their text in the same message
     * line under the input.
     */
    private void commitExchangeCode() {
        if (TextUtils.isEmpty(exchangeCode.getText().toString())) {
            codeTixing.setText("请输入兑换码");
            return;
        }
        Api.getInstance().commitJournalOrderCode(mJournalId, exchangeCode.getText().toString(), new BaseCallBack() {
            @Override
            public void onNotNetwork(String str) {
                codeTixing.setText(R.string.net_error);
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                codeTixing.setText(msg);
            }

            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                // Success needs both code 0 and status 1. The data is then reloaded, the dialog
                // closed and the reader opened with the journal data already held. Any other
                // combination shows the server's message.
                if (baseBean.getCode() == 0) {
                    if (1 == baseBean.getStatus()) {
                        loadData();
                        exchangeDialog.cancel();
                        ToastUtil.showToast(JournalViewActivity.this, "兑换成功");
                        JournalViewInfoBean info = mJournalViewBean.getInfo();
                        if (StrUtil.isEmpty(info.getH5())) {
                            Intent intent2 = new Intent(JournalViewActivity.this, JournalDetailActivity.class);
                            intent2.putExtra("JournalDetailActivity_key_id", mJournalDetailBean.info);
                            startActivity(intent2);
                        } else {
                            WebInfo webInfo = new WebInfo(info.getName(), info.getH5(), info.getShare_yes() == 1 ? true : false);
                            Intent intent = new Intent(JournalViewActivity.this, WebActivity.class);
                            intent.putExtra("extra_key_webinfo", webInfo);
                            startActivity(intent);
                        }
                    } else {
                        codeTixing.setText(baseBean.getMsg());
                    }
                } else {
                    codeTixing.setText(baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Login is checked here as well as in startRead. The dialog is built once, but its text is
     * refreshed on every showing with the release time from the latest load. Its button only
     * cancels it.
     */
    private void showYuShouDialog() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(JournalViewActivity.this, LoginActivity.class));
            return;
        }
        if (yuShowDialog == null) {
            yuShowDialog = CustomDialog.builder(this, R.layout.layout_yushou_dialog);
            tipsView = yuShowDialog.findViewById(R.id.tips_view);
            okBtn = yuShowDialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yuShowDialog != null && yuShowDialog.isShowing()) {
                        yuShowDialog.cancel();
                    }
                }
            });
        }
        tipsView.setText(String.format("电子刊还在预售期\n请等待%s正式发售后阅读", mJournalViewBean.getInfo().getYdate_time()));
        yuShowDialog.show();
    }

    /**
     * Checks login, builds the dialog on first use and wires submit to commitExchangeCode and
     * cancel to closing it, then shows it.
     */
    private void showExchangeDialog() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(JournalViewActivity.this, LoginActivity.class));
            return;
        }
        if (exchangeDialog == null) {
            exchangeDialog = CustomDialog.builder(this, R.layout.layout_exchange_dialog);
            exchangeCode = exchangeDialog.findViewById(R.id.exchangeCode);
            codeTixing = exchangeDialog.findViewById(R.id.codeTixing);
            commitBtn = exchangeDialog.findViewById(R.id.commitBtn);
            cancelBtn = exchangeDialog.findViewById(R.id.cancelBtn);
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitExchangeCode();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exchangeDialog != null && exchangeDialog.isShowing()) {
                        exchangeDialog.cancel();
                    }
                }
            });
        }
        exchangeDialog.show();
    }

    /**
     * The share data is taken once, when the dialog is first built: the title, description and
     * image come from info, and the share text and Android link come from config. An exception,
     * such as a missing config block, is caught and printed.
     */
    private void showShareDialog() {
        try {
            if (mSharePosterDialog == null) {
                mSharePosterDialog = new SharePosterDialog(this, CommonType.XIAOKAN.getIndex(), mJournalId);
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(mJournalViewBean.getInfo().getShare_title());
                shareBean.setDesc(mJournalViewBean.getInfo().getShare_content());
                shareBean.setImageUrl(mJournalViewBean.getInfo().getShare_pic());
                shareBean.setShareContent(mJournalViewBean.getConfig().getShare_content());
                shareBean.setAndroidLink(mJournalViewBean.getConfig().getAndroid_link());
                mSharePosterDialog.setShareData(shareBean);
            }
            mSharePosterDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
