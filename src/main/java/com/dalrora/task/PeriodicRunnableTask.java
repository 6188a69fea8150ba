/*
 * A RunnableTask whose needPush flag, off by default, makes each UI-scheduled tick in a periodic
 * pool wait for a resume signal.
 */
package com.dalrora.task;

public class PeriodicRunnableTask extends RunnableTask implements IPeriodicTask {
    private boolean needPush;

    public PeriodicRunnableTask(Runnable runnable) {
        super(runnable);
    }

    @Override
    public boolean getNeedPush() {
        return needPush;
    }

    public void setNeedPush(boolean needPush) {
        this.needPush = needPush;
    }
}
