/*
 * Broadcast receiver that registers the app with WeChat each time its broadcast arrives, using the
 * app id that Wechat_PayManager stored statically.
 */
package cn.zallelin.app.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatRegister extends BroadcastReceiver {

    public WechatRegister() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Wechat_PayManager.mWxAppId);
    }
}
