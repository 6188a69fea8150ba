package com.dalrora.timer;

import android.os.Looper;

import com.dalrora.DalroraTestApplication;
import com.dalrora.TestSupport;
import com.dalrora.lib.TimerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Named repeating timers, on a background thread or on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class TimerTest {

    @Test
    public void backgroundTimerRepeatsUntilStoppedAndStartsAgain() throws Exception {
        final AtomicInteger ticks = new AtomicInteger();
        TimerLib timers = new TimerLib();
        timers.back("poll", 0.02, new Runnable() {
            @Override
            public void run() {
                ticks.incrementAndGet();
            }
        });
        TestSupport.waitUntil("three ticks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ticks.get() >= 3;
            }
        });

        timers.stop("poll");
        TestSupport.runFor(50);
        int stoppedAt = ticks.get();
        TestSupport.runFor(200);
        assertEquals(stoppedAt, ticks.get());

        timers.start("poll");
        TestSupport.waitUntil("ticks after restart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ticks.get() > stoppedAt;
            }
        });

        timers.remove("poll");
        assertNull(TimerManager.getTimer("poll"));
    }

    @Test
    public void uiTimerRunsOnTheMainThreadAndWaitsForPush() throws Exception {
        final AtomicInteger ticks = new AtomicInteger();
        final boolean[] offMainThread = new boolean[1];
        TimerLib timers = new TimerLib();
        timers.ui_push("refresh", 0.01, new Runnable() {
            @Override
            public void run() {
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) offMainThread[0] = true;
                ticks.incrementAndGet();
            }
        });
        assertNotNull(TimerManager.getTimer("refresh"));
        TestSupport.waitUntil("the first tick", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ticks.get() == 1;
            }
        });
        // the next tick waits for push
        TestSupport.runFor(200);
        assertEquals(1, ticks.get());

        timers.push("refresh");
        TestSupport.waitUntil("the second tick", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ticks.get() == 2;
            }
        });
        timers.remove("refresh");
        assertTrue(!offMainThread[0]);
    }
}
