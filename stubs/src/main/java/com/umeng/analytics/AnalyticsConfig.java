/* Stand-in for the Umeng analytics library (the served 8.0.0 lacks members this app calls): only the members this app calls. */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Analytics settings read from the app's manifest.
 */
public class AnalyticsConfig {

    /**
     * The distribution channel: the application's meta-data UMENG_CHANNEL, or null when the
     * manifest has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object channel = info.metaData.get("UMENG_CHANNEL");
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
