/*
 * Wraps its own periodic pool to run a Runnable repeatedly. The setters must come before start,
 * which copies the UI flag and needPush into a new auto-completing task and schedules it with the
 * current interval. stop cancels and clears that task. For a UI timer with needPush,
 * notifyCurrentExecutionCompleted must be called after each run before the next delay begins.
 */
package com.dalrora.timer;

import com.dalrora.task.PeriodicRunnableTask;
import com.dalrora.task.PeriodicTaskPool;
import com.dalrora.task.TaskPool;

public class Timer
{
    private PeriodicTaskPool taskPool = TaskPool.createPeriodic();
    private Runnable runnable;
    private boolean runsOnUIThread;
    private boolean needPush;

    public void setIntervalInSeconds(double intervalInSceonds) {
        taskPool.setIntervalInSeconds(intervalInSceonds);
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setRunsOnUIThread(boolean runsOnUIThread) {
        this.runsOnUIThread = runsOnUIThread;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }

    public void start(){
        PeriodicRunnableTask task = new PeriodicRunnableTask(runnable);
        task.setScheduleOnUI(this.runsOnUIThread);
        task.setAutoComplete(true);
        task.setNeedPush(this.needPush);
        taskPool.addTask(task);
    }

    public void stop(){
        taskPool.cancelAllTasks();
    }

    public void notifyCurrentExecutionCompleted(){
        taskPool.resumeWorkingThread();
    }
}
