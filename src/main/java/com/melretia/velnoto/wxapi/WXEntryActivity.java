/*
 * Declares an activity whose behavior comes wholly from WXCallbackActivity.
 */
package com.melretia.velnoto.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
