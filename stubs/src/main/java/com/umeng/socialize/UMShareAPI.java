/* Stand-in for the Umeng share library (not served on Maven Central): only the members this app calls. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Entry point for third-party sign-in. No platform client (WeChat, QQ, Weibo) and no Umeng
 * service exists in this build, so every request reports an error, on the main thread and after
 * the caller has returned, as the real client round trip would.
 */
public class UMShareAPI {

    /** action passed to UMAuthListener for doOauthVerify */
    private static final int ACTION_AUTHORIZE = 0;
    /** action passed to UMAuthListener for getPlatformInfo */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Signs in with the platform's client.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, ACTION_AUTHORIZE, listener);
    }

    /**
     * Signs in with the platform's client and fetches the user's profile.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(platform, ACTION_GET_PROFILE, listener);
    }

    /**
     * Routes the result of a platform client's activity. No client activity is ever started here,
     * so there is nothing to route.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void request(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, noClient(platform));
            }
        });
    }

    /**
     * The error every platform request ends with: 2008 is the code for "client not installed".
     */
    static Throwable noClient(SHARE_MEDIA platform) {
        return new Throwable("错误码：2008 错误信息：没有安装应用 (no " + platform + " client in this build)");
    }
}
