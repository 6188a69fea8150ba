/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central): only the members this app calls; hands on to the served opensdk. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Makes an {@link IWXAPI} that hands every call on to the served opensdk's IWXAPI, which talks to
 * the WeChat client when one is installed (and reports failure when none is).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return api.registerApp(id);
            }

            @Override
            public boolean sendReq(PayReq req) {
                return api.sendReq(req);
            }
        };
    }
}
