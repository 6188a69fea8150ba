/* Stand-in for the JPush library (not served on Maven Central): only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * JPush entry points. No JPush service exists in this build: no message ever arrives, and a
 * request that needs the server (setting alias and tags) reports code 6002, the time-out code,
 * on the main thread. Init, resume/pause tracking and stopping or resuming the push have nothing
 * to act on.
 */
public class JPushInterface {

    /** Broadcast action of a custom message, with its text in EXTRA_MESSAGE and JSON extras in EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** result code of a request that got no answer from the server */
    private static final int CODE_TIMEOUT = 6002;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(CODE_TIMEOUT, alias, tags);
            }
        });
    }
}
