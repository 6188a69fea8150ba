/*
 * Holds a task's state, scheduling flag, callbacks, owning pool and future. execute does the work,
 * and succeed, fail and reportProgress route the outcome and progress to the pool. The pool
 * invokes onSucceed or onFail before the user callbacks and then the listeners.
 */
package com.dalrora.task;

import java.util.concurrent.Future;

/**
 * 所有任务的抽象基类。由PeriodicTaskPool、NonRepeatableTaskPool执行。
 * 子类可添加功能以扩展线程任务。
 */
public abstract class Task {
    /**
     * 表示任务排队等待执行的状态。
     */
    public static final int STATE_QUEUED = 0;
    /**
     * 表示任务正在执行的状态。
     */
    public static final int STATE_RUNNING = 1;
    /**
     * 表示任务执行完成（无论成功还是失败）的状态。
     */
    public static final int STATE_COMPLETED = 2;

    /**
     * Starts as 0, i.e. STATE_QUEUED; only QUEUED tasks are picked up by the pool.
     */
    private int state;
    private boolean scheduleOnUI;
    private Runnable successCallback;
    private Runnable failCallback;
    /**
     * Set by addTask and cleared by a non-repeatable pool after completion, so succeed, fail and
     * reportProgress need the task to be added and not yet completed.
     */
    private TaskPool taskPool;
    /**
     * Assigned by the pool when the task is handed to an executor; it stays null for UI-scheduled
     * one-shot tasks.
     */
    private Future<?> future;

    /**
     * 获取当前任务的状态。默认为STATE_QUEUED。
     * @return 任务的状态。
     */
    public int getState(){
        return state;
    }

    public void setState(int state){
        this.state = state;
    }

    /**
     * 获取指示线程任务是否应在UI线程上调度的值。
     * @return 一个布尔值，指示线程任务是否应在UI线程上调度。
     */
    public boolean getScheduleOnUI() {
        return scheduleOnUI;
    }

    /**
     * 设置指示线程任务是否应在UI线程上调度的值。
     * @param scheduleOnUI 一个布尔值，指示线程任务是否应在UI线程上调度。
     */
    public void setScheduleOnUI(boolean scheduleOnUI) {
        this.scheduleOnUI = scheduleOnUI;
    }

    /**
     * 获取成功回调。
     * @return 在任务成功完成时执行的代码。
     */
    public Runnable getSuccessCallback() {
        return successCallback;
    }

    /**
     * 设置成功回调。
     * @param successCallback 在任务成功完成时执行的代码。
     */
    public void setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * 获取失败回调。
     * @return 在任务失败完成后执行的代码。
     */
    public Runnable getFailCallback() {
        return failCallback;
    }

    /**
     * 设置失败回调。
     * @param failCallback 在任务失败完成后执行的代码。
     */
    public void setFailCallback(Runnable failCallback) {
        this.failCallback = failCallback;
    }

    /**
     * 获取表示此任务的异步计算的结果。
     * @return 一个对象，表示此任务的异步计算的结果。
     */
    public Future<?> getFuture(){
        return future;
    }

    /**
     * 设置表示此任务的异步计算的结果。
     * @param future 一个对象，表示此任务的异步计算的结果。
     */
    public void setFuture(Future<?> future){
        this.future = future;
    }

    /**
     * 设置所属的任务队列。
     * @param taskPool 所属的任务队列。
     */
    public void setTaskPool(TaskPool taskPool){
        this.taskPool = taskPool;
    }

    /**
     * 在任务成功完成时调用，在用户自定义的回调代码之前执行。
     */
    public void onSucceed() { }

    /**
     * 在任务失败时调用，在用户自定义的回调代码之前执行。
     */
    public void onFail() { }

    /**
     * 调用succeed，通知线程池该任务执行成功并返回。
     */
    public void succeed(){
        taskPool.onSuccess(this);
    }

    /**
     * 调用fail，通知线程池该任务执行失败并返回。
     */
    public void fail(){
        taskPool.onFail(this);
    }


    /**
     * Percent is passed through unchanged to the listeners' onTaskProgress, on the main looper for
     * non-UI tasks.
     */
    public void reportProgress(double percent){
        taskPool.onProgress(this, percent);
    }

    /**
     * 取消任务的执行，必要时中断正在执行的线程。
     */
    public void cancel(){
        // With no future, cancel does nothing, and the task is not removed from its pool's list
        // either way.
        if(this.future != null){
            this.future.cancel(true);
        }
    }

    public abstract void execute();
}
