/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central): only the members this app calls; hands on to the served opensdk. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The app's handle on the WeChat client.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
