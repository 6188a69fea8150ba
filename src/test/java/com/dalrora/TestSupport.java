package com.dalrora;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the framework tests.
 */
public final class TestSupport {
    private TestSupport() { }

    /** Initializes the framework as an app does in Application.onCreate. */
    public static void initAppContext() {
        AppContext.init((IAppConfig) RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper (where the pools deliver results) until the condition holds, for up
     * to ten seconds.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for the given time, for checks that something does not happen. */
    public static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
