/*
 * Reuses the library's WeChat callback activity unchanged, adding no behaviour.
 */
package cn.zallelin.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
