/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's WeChat callback activity (wxapi.WXEntryActivity). The WeChat client starts it
 * with the outcome of a sign-in or share; nothing is ever handed to a WeChat client in this build,
 * so there is no pending request to report to and the activity only closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
