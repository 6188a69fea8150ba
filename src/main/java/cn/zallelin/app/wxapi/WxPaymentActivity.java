/*
 * Receives WeChat's result intents, both when created and when reused, and hands them to the
 * WeChat API for dispatch to onReq or onResp. For a payment response it broadcasts the error code
 * and message inside the app under PAYMENT_ACTION_WX_PAY_OVER, then closes itself. Other responses
 * leave it open.
 */
package cn.zallelin.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import cn.zallelin.app.R;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPaymentActivity extends AppCompatActivity implements IWXAPIEventHandler {

    public static final String PAYMENT_ACTION_WX_PAY_OVER = "payment_action_wx_pay_over";

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = -2;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_payment);
        // 接收微信返回结果
        api = WXAPIFactory.createWXAPI(this, Wechat_PayManager.mWxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the getIntent call below handles the new result rather
        // than the one from creation.
        setIntent(intent);
        // 接收微信返回结果
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent(PAYMENT_ACTION_WX_PAY_OVER);
            // Receivers registered for this action with LocalBroadcastManager learn the outcome
            // only through these two extras.
            intent.putExtra("errCode", resp.errCode);
            intent.putExtra("errStr", resp.errStr);
            lbm.sendBroadcast(intent);
            finish();
        }
    }
}
