/*
 * Adapts a plain Runnable into a Task.
 */
package com.dalrora.task;

/**
 * 在普通Java Runnable基础之上扩展了回调、取消等功能的可运行任务。
 */
public class RunnableTask extends Task {
    private boolean autoComplete;
    private Runnable runnable;

    public RunnableTask(Runnable runnable){
        this.runnable = runnable;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public void execute() {
        this.runnable.run();

        // Without autoComplete, the runnable must call succeed or fail itself, or the pool never
        // sees the task complete.
        if(this.autoComplete){
            this.succeed();
        }
    }
}
