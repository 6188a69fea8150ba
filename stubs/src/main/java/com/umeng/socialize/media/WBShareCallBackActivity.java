/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's Weibo share callback activity. The Weibo client starts it with the outcome of
 * a share; no share is ever handed to a Weibo client in this build, so there is no pending share
 * to report to and the activity only closes.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
