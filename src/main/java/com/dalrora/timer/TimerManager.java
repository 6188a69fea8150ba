package com.dalrora.timer;

import java.util.HashMap;

/**
 * Named timers. A timer is added once under an id, then started, stopped and removed by that id;
 * unknown ids are ignored.
 */
public class TimerManager
{
    private static HashMap<String, Timer> timers = new HashMap<String, Timer>();

    /**
     * A timer already under this id is stopped and replaced.
     *
     * @param runsOnUIThread the runnable is posted to the main thread instead of running on the
     *                       timer thread
     * @param needPush       with runsOnUIThread, the next tick waits until
     *                       Timer.notifyCurrentExecutionCompleted is called
     * @param seconds        delay between the end of one run and the start of the next
     */
    public static void addTimer(String id, boolean runsOnUIThread, boolean needPush, double seconds, Runnable runnable) {
        removeTimer(id);

        Timer timer = new Timer();
        timer.setRunsOnUIThread(runsOnUIThread);
        timer.setNeedPush(needPush);
        timer.setIntervalInSeconds(seconds);
        timer.setRunnable(runnable);
        timers.put(id, timer);
    }

    public static Timer getTimer(String id) {
        return timers.get(id);
    }

    /**
     * Starting a running timer starts it again from now (the earlier schedule is stopped).
     */
    public static void startTimer(String id) {
        Timer timer = timers.get(id);

        if (timer != null) {
            timer.stop();
            timer.start();
        }
    }

    public static void stopTimer(String id) {
        Timer timer = timers.get(id);

        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Stops the timer and forgets the id.
     */
    public static void removeTimer(String id) {
        Timer timer = timers.remove(id);

        if (timer != null) {
            timer.stop();
        }
    }
}
