/*
 * Payment screen for an electronic-journal order. onCreate reads a WeChatPayInfo and a display
 * price from the Intent and shows the price. The commit button copies the pay info into
 * WxPayParams, and startWxPay checks the network and the WeChat install and version before
 * starting payment. Before those WeChat checks it registers a local receiver for
 * "payment_action_wx_pay_over", which reads the result code. On success paySuccess sends
 * "zallelin.pay_over" and finishes. onDestroy unregisters the receiver if one was registered.
 */
package cn.zallelin.app.activity.journal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.bean.WeChatPayInfo;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.wxapi.Wechat_PayManager;
import cn.zallelin.app.wxapi.WxPayParams;

/**
 * 电子期刊 支付页面
 */

public class JournalPayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_pay);
        ButterKnife.bind(this);
        initTitle("订单支付");
        // A bad or missing extra is printed and ignored, which leaves the fields null and the
        // price text unset.
        try {
            mPayInfos = (WeChatPayInfo) getIntent().getSerializableExtra(KEY_PARAM);
            mPrice = getIntent().getStringExtra(KEY_PARAM_PRICE);
            // For example, a price of "9.9" shows as "¥9.9".
            payPriceTv.setText(String.format("¥%s", mPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传入的支付信息
     */
    public final static String KEY_PARAM = "param_key_id_JournalPayActivity";

    /**
     * 传入的金额，用于显示
     */
    public final static String KEY_PARAM_PRICE = "params_key_price";



    @BindView(R.id.payPriceTv)
    TextView payPriceTv;

    /*传递过来的支付信息*/
    private WeChatPayInfo mPayInfos;
    /*价格，用于显示*/
    private String mPrice;
    //微信支付
    private Wechat_PayManager mWechat_payManager;

    @BindView(R.id.lastTime)
    TextView lastTime;
    // 广播管理器
    private LocalBroadcastManager localBroadcastManager;
    // 广播接收者
    private WxPayResultBroadcastReceiver broadcastReceiver;


    @Override
    protected void onDestroy() {
        // The base teardown runs first, then the pay manager reference and receiver are released.
        super.onDestroy();
        try {
            if (mWechat_payManager != null) {
                mWechat_payManager = null;
            }

            // Both are set only by startWxPay, so nothing is unregistered when payment never
            // started.
            if (localBroadcastManager != null && broadcastReceiver != null) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
                localBroadcastManager = null;
                broadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.commitBtn)
    public void onViewClicked() {
        // Copies each WeChat field from the passed pay info, one to one, into the request
        // parameters.
        WxPayParams params = new WxPayParams();
        params.setAppid(mPayInfos.appid);
        params.setNoncestr(mPayInfos.nonce_str);
        params.setPackages(mPayInfos.package_string);
        params.setPartnerid(mPayInfos.partnerid);
        params.setPrepayid(mPayInfos.prepay_id);
        params.setSign(mPayInfos.sign);
        params.setTimestamp(mPayInfos.time);
        params.setSignType(mPayInfos.sign_type);
        startWxPay(params);
    }

    /**
     * 开始微信支付
     *
     * @param params 微信支付参数
     */
    private void startWxPay(WxPayParams params) {
        // When the network is down, this returns before any receiver is registered.
        if (!NetworkUtil.isAvailable(this)) {
            ToastUtil.showToast(this, R.string.net_error);
            return;
        }
        // Obtained with the appid from the params.
        mWechat_payManager = Wechat_PayManager.getInstance(this, params.getAppid());
        // 重复点击时先注销上一次注册的接收者
        if (localBroadcastManager != null && broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
        // A new receiver is made on every attempt, and the line above has already removed the
        // previous one.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastReceiver = new WxPayResultBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payment_action_wx_pay_over");
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        // The receiver stays registered even when WeChat is missing or too old, until the next
        // attempt or onDestroy.
        if (!Wechat_PayManager.isWechatInstalled()) {
            ToastUtil.showToast(this, "没有安装微信");
        } else if (!Wechat_PayManager.isSupportPay()) {
            ToastUtil.showToast(this, "微信版本过低请升级微信！");
        } else {
            mWechat_payManager.startWxPay(params);
        }


    }

    /**
     * 微信支付回调
     */
    private class WxPayResultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // With no errCode extra the default is -1, so the intent is handled as an error and
            // errStr is shown.
            int errCode = intent.getIntExtra("errCode", -1);
            String errStr = intent.getStringExtra("errStr");
            if ("payment_action_wx_pay_over".equals(action)) {
                // 0 means paid, -2 means cancelled and -1 means an error; any other code is
                // ignored.
                if (errCode == 0) {
                    //微信支付返回成功
                    ToastUtil.showToast(context, "支付成功");
                    paySuccess();

                } else if (-2 == errCode) {
                    ToastUtil.showToast(context, "取消支付");
                } else if (-1 == errCode) {
                    ToastUtil.showToast(context, errStr);
                }
            }
        }
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        //发送广播
        Intent intent = new Intent("zallelin.pay_over");
        // Sent through the Context, where JournalBuyActivity, JournalViewActivity and
        // StarSubscribeActivity listen for this action; finishing returns the user to the caller.
        sendBroadcast(intent);

        // Closing the screen returns the user to the screen that opened it.
        finish();
    }
}
