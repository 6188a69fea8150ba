/*
 * Base for pools that hold a list of tasks and a count of free run slots. addTask queues a task,
 * and startAvailableTasks hands queued tasks in list order to the subclass's executeTask while
 * slots remain. Tasks report back through onSuccess, onFail and onProgress. These move the
 * handling to the main looper, except for UI-scheduled tasks, whose handling runs on the current
 * thread. Subclasses decide in their main-thread handlers whether to free the slot and start more.
 */
package com.dalrora.task;

import android.os.Handler;
import android.os.Looper;

import com.dalrora.ListenerGroup;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池的抽象基类，封装了根据Task子类不同的回调、调度功能。
 * 继承ListenerGroup，监听者为TaskPoolListener。
 */
public abstract class TaskPool extends ListenerGroup<TaskPoolListener>
{
    /**
     * 线程池的单线程串行执行模式。
     */
    public static final int TASK_POOL_TYPE_SERIAL = 0;
    /**
     * 线程池的多线程并行执行模式。
     */
    public static final int TASK_POOL_TYPE_CONCURRENT = 1;
    /**
     * 线程池的单线程定时执行模式。
     */
    public static final int TASK_POOL_TYPE_PERIODIC = 2;

    /**
     * Slot limit per pool type: 1 serial, 5 concurrent, 1 periodic. The concurrent pool's cached
     * executor could grow, but the slots cap running tasks at five.
     */
    private int concurrency;
    private static NonRepeatableTaskPool concurrentTaskPool;


    protected ExecutorService pool;
    protected ArrayList<Task> tasks = new ArrayList<>();
    protected int type;
    /**
     * Free slots: taken by startAvailableTasks, returned by non-repeatable completions, and reset
     * to concurrency by cancelAllTasks.
     */
    protected int remainingScheduleCount;

    private boolean isPaused;

    protected TaskPool(int type){
        super(ListenerGroup.LISTENER_GROUP_MODE_BY_CLASS);

        this.type = type;

        if(type == TASK_POOL_TYPE_SERIAL){
            this.pool = Executors.newSingleThreadExecutor();
            this.concurrency = 1;
        }
        else if(type == TASK_POOL_TYPE_CONCURRENT){
            this.pool = Executors.newCachedThreadPool();
            this.concurrency = 5;
        }
        else if(type == TASK_POOL_TYPE_PERIODIC){
            this.pool = Executors.newSingleThreadScheduledExecutor();
            this.concurrency = 1;
        }

        this.remainingScheduleCount = this.concurrency;
    }

    /**
     * Each call makes a new, independent serial pool. obtainConcurrent below lazily builds one
     * shared concurrent pool, synchronized so that racing callers get the same instance.
     */
    public static NonRepeatableTaskPool createSerial(){
        return new NonRepeatableTaskPool(TASK_POOL_TYPE_SERIAL);

    }

    public static synchronized NonRepeatableTaskPool obtainConcurrent(){
        if(concurrentTaskPool == null){
            concurrentTaskPool = new NonRepeatableTaskPool(TASK_POOL_TYPE_CONCURRENT);
        }

        return concurrentTaskPool;
    }

    public static PeriodicTaskPool createPeriodic(){
        return new PeriodicTaskPool();
    }

    @Override
    public void addListener(TaskPoolListener listener) {
        super.addListener(listener);
    }

    @Override
    public void removeListener(TaskPoolListener listener) {
        super.removeListener(listener);
    }

    protected void startAvailableTasks(){
        // A paused pool starts nothing new, but tasks already running carry on.
        if(this.isPaused){
            return;
        }

        // On the concurrent pool with seven queued tasks, for example, five start here and two
        // wait until completions return slots.
        while (this.remainingScheduleCount > 0)
        {
            Task task = this.findNextQueuedTask();

            if (task == null){
                break;
            }

            this.remainingScheduleCount--;
            this.executeTask(task);
        }
    }

    protected abstract void executeTask(Task task);

    /**
     * 当任务执行成功时由Task调用。在主线程上回调执行。
     * @param task 任务。
     */
    public void onSuccess(final Task task){
        // For a UI-scheduled task, the handler runs directly on whatever thread called succeed.
        if(task.getScheduleOnUI()){
            onSuccessOnMainThread(task);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onSuccessOnMainThread(task);
                }
            });
        }
    }

    public void onFail(final Task task){
        if(task.getScheduleOnUI()){
            onFailOnMainThread(task);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onFailOnMainThread(task);
                }
            });
        }
    }

    protected abstract void onSuccessOnMainThread(Task task);

    protected abstract void onFailOnMainThread(Task task);

    public void cancelAllTasks(){
        for(Task task : tasks){
            task.cancel();
        }
        // cleared fires only when something was removed, yet the slot count is reset even on an
        // empty list.
        if(tasks.size() > 0){
            tasks.clear();

            for(TaskPoolListener listener : super.getListeners()){
                listener.cleared(this);
            }
        }
        this.remainingScheduleCount = this.concurrency;
    }


    public void onProgress(final Task task, final double percent) {
        if(task.getScheduleOnUI()){
            onProgressOnMainThread(task, percent);
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onProgressOnMainThread(task, percent);
                }
            });
        }
    }

    private void onProgressOnMainThread(Task task, double percent){
        for(TaskPoolListener listener : getListeners()){
            listener.onTaskProgress(this, task, percent);
        }
    }

    public void pause(){
        this.isPaused = true;
    }

    public void resume(){
        this.isPaused = false;
        this.startAvailableTasks();
    }

    public void addTask(Task task) {
        task.setTaskPool(this);
        task.setState(Task.STATE_QUEUED);
        tasks.add(task);

        for(TaskPoolListener listener : getListeners()){
            listener.taskSubmitted(this, task);
        }

        // A task may therefore start, and even finish if it is UI-scheduled, before addTask
        // returns.
        this.startAvailableTasks();
    }

    private Task findNextQueuedTask() {
        // Scans in insertion order; running tasks stay in the list, so they are skipped by their
        // state rather than by removal.
        for (Task task : tasks) {
            if (task.getState() == Task.STATE_QUEUED) {
                return task;
            }
        }

        return null;
    }
}
