/*
 * Runs uploads on its own concurrent task pool and relays the pool's events for UploadTask
 * instances to registered listeners, naming each upload by the absolute path of its file. One
 * lazily created instance registers itself with the pool once. Unlike the download scheduler it
 * keeps no per-upload state, so progress ratios pass straight through.
 */
package com.dalrora.filetransfer;

import com.dalrora.ListenerGroup;
import com.dalrora.task.Task;
import com.dalrora.task.TaskPool;
import com.dalrora.task.TaskPoolListener;

public class UploadScheduler extends ListenerGroup<UploadSchedulerListener> implements TaskPoolListener {

    private static UploadScheduler instance;

    private TaskPool taskPool;

    /**
     * The first call creates the scheduler and subscribes it to its pool; later calls return it
     * unchanged.
     */
    public static UploadScheduler getInstance() {
        if (instance == null) {
            instance = new UploadScheduler();
            instance.taskPool.addListener(instance);
        }
        return instance;
    }

    private UploadScheduler() {
        super(ListenerGroup.LISTENER_GROUP_MODE_BY_CLASS);
        taskPool = TaskPool.obtainConcurrent();
    }

    public void addUploadListener(UploadSchedulerListener l) {
        super.addListener(l);
    }

    public void removeUploadListener(UploadSchedulerListener l) {
        super.removeListener(l);
    }

    @Override
    public void taskSubmitted(TaskPool pool, Task task) {
        // Tasks of other types in the pool produce no upload events.
        if (!(task instanceof UploadTask)) return;

        UploadTask uploadTask = (UploadTask) task;
        for (UploadSchedulerListener l : getListeners())
            l.uploadSubmitted(uploadTask.getFilePath());
    }

    @Override
    public void taskStarted(TaskPool pool, Task task) {
        if (!(task instanceof UploadTask)) return;

        UploadTask uploadTask = (UploadTask) task;
        for (UploadSchedulerListener l : getListeners())
            l.uploadStarted(uploadTask.getFilePath());
    }

    @Override
    public void onTaskProgress(TaskPool pool, Task task, double percent) {
        if (!(task instanceof UploadTask)) return;

        UploadTask uploadTask = (UploadTask) task;
        // Percent is what UploadTask reported: bytes sent divided by file length.
        for (UploadSchedulerListener l : getListeners())
            l.uploadProgress(uploadTask.getFilePath(), percent);
    }

    @Override
    public void taskSucceeded(TaskPool pool, Task task) {
        if (!(task instanceof UploadTask)) return;

        UploadTask uploadTask = (UploadTask) task;
        for (UploadSchedulerListener l : getListeners())
            l.uploadSucceeded(uploadTask.getFilePath(), uploadTask.getReturnedData());
    }

    @Override
    public void taskFailed(TaskPool pool, Task task) {
        if (!(task instanceof UploadTask)) return;

        UploadTask uploadTask = (UploadTask) task;
        for (UploadSchedulerListener l : getListeners())
            l.uploadFailed(uploadTask.getFilePath());
    }

    @Override
    public void lastTaskCompleted(TaskPool pool) {}

    @Override
    public void cleared(TaskPool pool) {}
}
