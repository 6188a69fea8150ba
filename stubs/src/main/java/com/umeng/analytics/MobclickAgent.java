/* Stand-in for the Umeng analytics library (the served 8.0.0 lacks members this app calls): only the members this app calls. */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and session statistics. No statistics service exists in this build: the events are kept
 * only long enough to work out each page's and session's duration, which is written to the log
 * when debug mode is on.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debug;
    private static boolean activityDurationTrack = true;
    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static final Map<String, Long> sessionStarts = new HashMap<>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * false: activities are not counted as pages; the app reports pages itself with onPageStart /
     * onPageEnd.
     */
    public static void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            log("page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static synchronized void onResume(Context context) {
        String name = context.getClass().getName();
        sessionStarts.put(name, SystemClock.elapsedRealtime());
        if (activityDurationTrack) {
            pageStarts.put(name, SystemClock.elapsedRealtime());
        }
    }

    public static synchronized void onPause(Context context) {
        String name = context.getClass().getName();
        Long start = sessionStarts.remove(name);
        if (start != null) {
            log("session " + name + " (" + scenarioType + ") " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
        if (activityDurationTrack) {
            onPageEnd(name);
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
