/*
 * Repeats a task at a fixed delay on one scheduler thread, with the first run immediate. Non-UI
 * ticks run on the scheduler thread. UI ticks are posted to the main looper and, when needPush is
 * set, block the scheduler thread in suspendThread until resumeWorkingThread is called.
 * Completions only fire callbacks and listeners: the task stays in the list and its slot is not
 * freed, so later tasks wait until cancelAllTasks.
 */
package com.dalrora.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 用于固定延迟反复执行的任务池。
 */
public class PeriodicTaskPool extends TaskPool {
    private double intervalInSceonds;
    private Object syncObj = new Object();
    /**
     * Set under syncObj, this flag keeps a resume that arrives before the wait from being lost,
     * and it is reset once consumed.
     */
    private boolean resumeSignalled = false;

    protected PeriodicTaskPool(){
        super(TaskPool.TASK_POOL_TYPE_PERIODIC);
    }

    public void setIntervalInSeconds(double intervalInSceonds) {
        this.intervalInSceonds = intervalInSceonds;
    }

    protected void executeTask(final Task task) {
        task.setState(Task.STATE_RUNNING);

        for (TaskPoolListener listener : super.getListeners()) {
            listener.taskStarted(this, task);
        }

        ScheduledExecutorService ses = (ScheduledExecutorService)pool;

        // Seconds become whole milliseconds by truncation: 1.5 gives 1500, while 0.0005 gives 0.
        // scheduleWithFixedDelay rejects a delay that is not positive.
        Future future = ses.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                if(task.getScheduleOnUI()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            task.execute();
                        }
                    });

                    // 定时器任务，阻塞执行线程以暂停执行下一次定时，直到主线程通知新一轮的定时可以开始执行
                    if(((IPeriodicTask)task).getNeedPush()) {
                        suspendThread();
                    }
                }else{
                    task.execute();
                }
            }
        }, 0, (int)(this.intervalInSceonds * 1000), TimeUnit.MILLISECONDS);

        task.setFuture(future);
    }

    private void suspendThread(){
        synchronized (syncObj) {
            // An interrupt, as from Task.cancel, ends the wait early without consuming the flag.
            try {
                while (!resumeSignalled) {
                    syncObj.wait();
                }
                resumeSignalled = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeWorkingThread(){
        synchronized (syncObj){
            resumeSignalled = true;
            syncObj.notify();
        }
    }

    @Override
    protected void onSuccessOnMainThread(Task task) {
        task.onSucceed();

        if(task.getSuccessCallback() != null){
            task.getSuccessCallback().run();
        }

        for(TaskPoolListener listener : super.getListeners()){
            listener.taskSucceeded(this, task);
        }
    }

    @Override
    protected void onFailOnMainThread(Task task) {
        task.onFail();

        if(task.getFailCallback() != null){
            task.getFailCallback().run();
        }

        for(TaskPoolListener listener : super.getListeners()){
            listener.taskFailed(this, task);
        }
    }
}
