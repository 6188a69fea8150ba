package com.dalrora.task;

import android.os.Looper;

import com.dalrora.DalroraTestApplication;
import com.dalrora.DomainShell;
import com.dalrora.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The serial, concurrent and UI-step task pools and the DomainShell queue built on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class TaskPoolTest {

    /** Records pool events in order. */
    static class RecordingListener implements TaskPoolListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        @Override public void taskSubmitted(TaskPool taskPool, Task task) { events.add("submitted"); }
        @Override public void taskStarted(TaskPool taskPool, Task task) { events.add("started"); }
        @Override public void taskSucceeded(TaskPool taskPool, Task task) { events.add("succeeded"); }
        @Override public void taskFailed(TaskPool taskPool, Task task) { events.add("failed"); }
        @Override public void lastTaskCompleted(TaskPool taskPool) { events.add("last"); }
        @Override public void cleared(TaskPool taskPool) { events.add("cleared"); }
        @Override public void onTaskProgress(TaskPool taskPool, Task task, double percent) { events.add("progress " + percent); }
    }

    private static RunnableTask backgroundTask(final List<String> log, final String name) {
        RunnableTask task = new RunnableTask(new Runnable() {
            @Override
            public void run() {
                assertNotSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                log.add(name);
            }
        });
        task.setAutoComplete(true);
        return task;
    }

    @Test
    public void serialPoolRunsTasksOneAfterAnotherOffTheMainThread() throws Exception {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final RecordingListener listener = new RecordingListener();
        NonRepeatableTaskPool pool = TaskPool.createSerial();
        pool.addListener(listener);
        final Task first = backgroundTask(log, "first");
        pool.addTask(first);
        pool.addTask(backgroundTask(log, "second"));
        pool.addTask(backgroundTask(log, "third"));

        TestSupport.waitUntil("three tasks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.events.contains("last");
            }
        });
        assertEquals(3, log.size());
        assertEquals("first", log.get(0));
        assertEquals("second", log.get(1));
        assertEquals("third", log.get(2));
        assertEquals(Task.STATE_COMPLETED, first.getState());
        assertEquals("last", listener.events.get(listener.events.size() - 1));
        assertEquals(3, Collections.frequency(listener.events, "succeeded"));
    }

    @Test
    public void aFailureInASerialPoolCancelsTheTasksBehindIt() throws Exception {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final RecordingListener listener = new RecordingListener();
        NonRepeatableTaskPool pool = TaskPool.createSerial();
        pool.addListener(listener);
        final RunnableTask[] failing = new RunnableTask[1];
        failing[0] = new RunnableTask(new Runnable() {
            @Override
            public void run() {
                log.add("failing");
                failing[0].reportProgress(0.5);
                failing[0].fail();
            }
        });
        final boolean[] failCallbackRan = new boolean[1];
        failing[0].setFailCallback(new Runnable() {
            @Override
            public void run() {
                failCallbackRan[0] = true;
            }
        });
        pool.addTask(failing[0]);
        pool.addTask(backgroundTask(log, "never"));

        TestSupport.waitUntil("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.events.contains("cleared");
            }
        });
        TestSupport.runFor(100);
        assertEquals(1, log.size());
        assertTrue(failCallbackRan[0]);
        assertTrue(listener.events.contains("progress 0.5"));
        assertTrue(listener.events.indexOf("failed") < listener.events.indexOf("cleared"));
        assertFalse(listener.events.contains("last"));
    }

    @Test
    public void concurrentPoolRunsAtMostFiveTasksAtOnce() throws Exception {
        NonRepeatableTaskPool pool = TaskPool.obtainConcurrent();
        assertSame(pool, TaskPool.obtainConcurrent());
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger finished = new AtomicInteger();
        for (int i = 0; i < 7; i++) {
            RunnableTask task = new RunnableTask(new Runnable() {
                @Override
                public void run() {
                    running.incrementAndGet();
                    try {
                        release.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            task.setAutoComplete(true);
            task.setSuccessCallback(new Runnable() {
                @Override
                public void run() {
                    finished.incrementAndGet();
                }
            });
            pool.addTask(task);
        }

        TestSupport.runFor(300);
        assertEquals(5, running.get());
        release.countDown();
        TestSupport.waitUntil("all seven tasks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.get() == 7;
            }
        });
        assertEquals(7, running.get());
    }

    @Test
    public void domainShellRunsItsStepsInOrderThenTheFinalStep() throws Exception {
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        DomainShell shell = new DomainShell();
        shell.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                log.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "bg on main" : "bg");
            }
        });
        shell.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                log.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "ui" : "ui off main");
            }
        });
        shell.andFinally(new Runnable() {
            @Override
            public void run() {
                log.add("finally");
            }
        });

        TestSupport.waitUntil("the final step", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return log.contains("finally");
            }
        });
        assertEquals(3, log.size());
        assertEquals("bg", log.get(0));
        assertEquals("ui", log.get(1));
        assertEquals("finally", log.get(2));
    }
}
