/*
 * Events a TaskPool sends its listeners about task submission, start, outcome, progress and
 * clearing of the list.
 */
package com.dalrora.task;

public interface TaskPoolListener {
    void taskSubmitted(TaskPool taskPool, Task task);
    void taskStarted(TaskPool taskPool, Task task);
    void taskSucceeded(TaskPool taskPool, Task task);
    void taskFailed(TaskPool taskPool, Task task);
    void lastTaskCompleted(TaskPool taskPool);
    void cleared(TaskPool taskPool);
    void onTaskProgress(TaskPool taskPool, Task task, double percent);
}
