/*
 * Starts WeChat payments. getInstance must run first, because it stores the app id and WeChat API
 * in static fields. The static checks, the broadcast receiver and the payment activity all read
 * those fields. startWxPay then copies the order fields into a payment request and sends it to
 * WeChat.
 */
package cn.zallelin.app.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Wechat_PayManager {
    private static Wechat_PayManager mPayManager;
    public static String mWxAppId;
    private static IWXAPI msgApi;
    private WxPayParams mWxPayParams;

    public static boolean isWechatInstalled() {
        return msgApi.isWXAppInstalled();
    }

    public static boolean isSupportPay() {
        // minimum WeChat API level that supports payment
        return msgApi.getWXAppSupportAPI() >= 570425345;
    }

    public IWXAPI getIWXAPI() {
        return msgApi;
    }

    public String getWxAppId() {
        return mWxAppId;
    }

    /**
     * Builds a fresh instance on every call instead of reusing the stored one, and replaces the
     * static app id and API each time.
     */
    public static Wechat_PayManager getInstance(Context context, String wxAppId) {
        mPayManager = new Wechat_PayManager();
        mWxAppId = wxAppId;
        msgApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
        msgApi.registerApp(wxAppId);
        return mPayManager;
    }

    private Wechat_PayManager() {
    }

    public void startWxPay(WxPayParams payParams) {
        // Registers the order's own app id before sending, which may differ from the id passed to
        // getInstance.
        msgApi.registerApp(payParams.getAppid());
        this.mWxPayParams = payParams;
        PayReq req = new PayReq();
        req.appId = payParams.getAppid();
        req.partnerId = payParams.getPartnerid();
        req.prepayId = payParams.getPrepayid();
        req.packageValue = payParams.getPackages();
        req.nonceStr = payParams.getNoncestr();
        req.timeStamp = payParams.getTimestamp();
        req.sign = payParams.getSign();
        req.signType = payParams.getSignType();
        msgApi.sendReq(req);
    }
}
