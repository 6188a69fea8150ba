/*
 * Runs each added task once, in the serial or concurrent pool built by TaskPool. executeTask marks
 * a task running and either runs it at once or submits it to the executor. The task's later
 * succeed or fail call reaches the main-thread handlers here. They free a slot, drop the task from
 * the list, fire the callbacks and listeners, and then start the next queued tasks.
 */
package com.dalrora.task;

import java.util.concurrent.Future;

/**
 * 用于单次执行的的任务池，如串行和并行。
 */
public class NonRepeatableTaskPool extends TaskPool {
    protected NonRepeatableTaskPool(int type){
        super(type);
    }

    protected void executeTask(final Task task) {
        task.setState(Task.STATE_RUNNING);

        for (TaskPoolListener listener : super.getListeners()) {
            listener.taskStarted(this, task);
        }

        // A UI-scheduled task runs synchronously on the calling thread and gets no future, so
        // cancel cannot stop it.
        if(task.getScheduleOnUI()){
            task.execute();
        }else{
            Future future = pool.submit(new Runnable() {
                @Override
                public void run() {
                    task.execute();
                }
            });
            task.setFuture(future);
        }
    }

    protected void onSuccessOnMainThread(Task task) {
        remainingScheduleCount++;
        tasks.remove(task);
        task.onSucceed();

        if (task.getSuccessCallback() != null) {
            task.getSuccessCallback().run();
        }

        for (TaskPoolListener listener : super.getListeners()) {
            listener.taskSucceeded(this, task);

            if(tasks.size() == 0) {
                listener.lastTaskCompleted(this);
            }
        }

        task.setState(Task.STATE_COMPLETED);
        task.setTaskPool(null);
        startAvailableTasks();
    }

    protected void onFailOnMainThread(Task task){
        remainingScheduleCount++;
        tasks.remove(task);
        task.onFail();

        if(task.getFailCallback() != null){
            task.getFailCallback().run();
        }

        for(TaskPoolListener listener : super.getListeners()){
            listener.taskFailed(this, task);

            if(tasks.size() == 0){
                listener.lastTaskCompleted(this);
            }
        }

        task.setState(Task.STATE_COMPLETED);
        task.setTaskPool(null);

        // On a serial pool, one failure cancels and clears every remaining task instead of
        // continuing with the next one.
        if(type == TASK_POOL_TYPE_SERIAL){
            cancelAllTasks();
        }else{
            startAvailableTasks();
        }
    }
}
