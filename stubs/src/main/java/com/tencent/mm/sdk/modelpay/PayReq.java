/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served on Maven Central): only the members this app calls; hands on to the served opensdk. */
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat Pay request. Its fields (appId, partnerId, prepayId, nonceStr, timeStamp,
 * packageValue, sign) are those of the served opensdk's PayReq.
 */
public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
