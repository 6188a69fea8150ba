/* Stand-in for the EaseUI chat kit (not served on Maven Central): only the members this app calls. */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the chat client and keeps the chat activities that are in the foreground.
 */
public class EaseUI {

    private static final EaseUI INSTANCE = new EaseUI();

    private final List<Activity> activityList = new ArrayList<>();

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
