/*
 * Runs downloads on a shared concurrent task pool and turns the pool's task events into URL-keyed
 * events for registered listeners, ignoring tasks of other types. One lazily created instance owns
 * the pool and a map from active URLs to tokens. addDownloadTask puts a token in before queuing a
 * DownloadTask, progress events update the token's ratio, and success or failure removes it, so a
 * URL can be queued again only after its previous download ends.
 */
package com.dalrora.filetransfer;

import com.dalrora.AppContext;
import com.dalrora.ListenerGroup;
import com.dalrora.task.Task;
import com.dalrora.task.TaskPool;
import com.dalrora.task.TaskPoolListener;

import java.util.HashMap;

public class DownloadScheduler extends ListenerGroup<DownloadSchedulerListener> implements TaskPoolListener {

    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static DownloadScheduler instance;

    private TaskPool taskPool;
    /**
     * A URL stays a key from addDownloadTask until the pool reports its task succeeded or failed.
     */
    private HashMap<String, DownloadToken> downloadTokens;

    public static DownloadScheduler getInstance() {
        if (instance == null) {
            instance = new DownloadScheduler();
            // Subscribes the scheduler to its own pool once, at creation, so the task events below
            // reach it.
            instance.taskPool.addListener(instance);
        }
        return instance;
    }

    private DownloadScheduler() {
        super(ListenerGroup.LISTENER_GROUP_MODE_BY_CLASS);
        taskPool = TaskPool.obtainConcurrent();
        downloadTokens = new HashMap<>();
    }

    public void addDownloadListener(DownloadSchedulerListener l) {
        super.addListener(l);
    }

    public void removeDownloadListener(DownloadSchedulerListener l) {
        super.removeListener(l);
    }

    @Override
    public void taskSubmitted(TaskPool pool, Task task) {
        if (!(task instanceof DownloadTask)) return;

        DownloadTask downloadTask = (DownloadTask) task;
        for (DownloadSchedulerListener l : getListeners())
            l.downloadSubmitted(downloadTask.getUrl());
    }

    @Override
    public void taskStarted(TaskPool pool, Task task) {
        if (!(task instanceof DownloadTask)) return;

        DownloadTask downloadTask = (DownloadTask) task;
        for (DownloadSchedulerListener l : getListeners())
            l.downloadStarted(downloadTask.getUrl());
    }

    @Override
    public void onTaskProgress(TaskPool pool, Task task, double percent) {
        if (!(task instanceof DownloadTask)) return;

        DownloadTask downloadTask = (DownloadTask) task;
        // The token was put in by addDownloadTask before the task was queued; percent is the ratio
        // sent by DownloadTask, such as 0.5 after 46080 of 92160 bytes.
        DownloadToken t = downloadTokens.get(downloadTask.getUrl());
        t.percent = percent;
        for (DownloadSchedulerListener l : getListeners())
            l.downloadProgress(downloadTask.getUrl(), downloadTask);
    }

    @Override
    public void taskSucceeded(TaskPool pool, Task task) {
        if (!(task instanceof DownloadTask)) return;

        DownloadTask downloadTask = (DownloadTask) task;
        // Removing the token here and on failure frees the URL for a new addDownloadTask call and
        // makes getDownloadPercent return 0 for it.
        downloadTokens.remove(downloadTask.getUrl());
        for (DownloadSchedulerListener l : getListeners())
            l.downloadSucceeded(downloadTask.getUrl(), downloadTask.getTargetFilePath());
    }

    @Override
    public void taskFailed(TaskPool pool, Task task) {
        if (!(task instanceof DownloadTask)) return;

        DownloadTask downloadTask = (DownloadTask) task;
        downloadTokens.remove(downloadTask.getUrl());
        for (DownloadSchedulerListener l : getListeners())
            l.downloadFailed(downloadTask.getUrl());
    }

    @Override
    public void lastTaskCompleted(TaskPool pool) {}

    @Override
    public void cleared(TaskPool pool) {}

    public void addDownloadTask(String url, String fileName, final InlineDownloadListener l) {
        // A URL already in the map is dropped silently along with its listener, so a duplicate
        // request does not start a second download.
        if (!isDownloadingUrl(url)) {
            downloadTokens.put(url, new DownloadToken(url));
            String targetPath = AppContext.getStorageResolver().getDownloadedFilePath(url, fileName);

            final DownloadTask t = new DownloadTask(url, targetPath);

            // With a null listener the task gets no success or fail callbacks, though scheduler
            // listeners still hear its events.
            if (l != null) {
                t.setSuccessCallback(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null)
                            l.succeeded(t.getTargetFilePath());
                    }
                });

                t.setFailCallback(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null)
                            l.failed();
                    }
                });
            }

            taskPool.addTask(t);
        }
    }

    public boolean isDownloadingUrl(String url) {
        return downloadTokens.containsKey(url);
    }

    /**
     * Returns 0 for an unknown, finished or failed URL, so 0 does not tell a download that has not
     * started from one that is gone.
     */
    public double getDownloadPercent(String url) {
        DownloadToken token = downloadTokens.get(url);
        if (token == null) return 0;

        return token.percent;
    }
}
