/*
 * Singleton that collects runnables and Script objects into a pending list and hands them, in
 * order, to one serial TaskPool. Callers queue work with runOnUIThread, runOnBackgroundThread or
 * schedule, then start it with go or andFinally. The optional final callback runs once, when the
 * pool reports its last task completed, when the pool is cleared, or when cancel is called.
 */
package com.dalrora;

import com.dalrora.task.RunnableTask;
import com.dalrora.task.Task;
import com.dalrora.task.TaskPool;
import com.dalrora.task.TaskPoolListener;

import java.util.ArrayList;

public class DomainShell implements TaskPoolListener {
	private static DomainShell instance = new DomainShell();
	public static DomainShell getInstance() { return instance; }
	
	/**
	 * Tasks not yet submitted; filled by the queueing methods and emptied by startTasks.
	 */
	private ArrayList<RunnableTask> tasks = new ArrayList<RunnableTask>();
	private TaskPool taskPool;
	private Runnable andFinally;
	
	public DomainShell() {
		taskPool = TaskPool.createSerial();
		taskPool.addListener(this);
	}
	
	public void runOnUIThread(Runnable runnable) {
		RunnableTask task = new RunnableTask(runnable);
		// Auto-complete is set for plain runnables, whereas scheduled scripts are left to complete
		// through their callbacks.
		task.setAutoComplete(true);
		task.setScheduleOnUI(true);
		tasks.add(task);
	}
	
	public void runOnBackgroundThread(Runnable runnable) {
		RunnableTask task = new RunnableTask(runnable);
		task.setAutoComplete(true);
		task.setScheduleOnUI(false);
		tasks.add(task);
	}
	
	public void schedule(Script scenario) {
		final Script finalScenario = scenario;
		RunnableTask task = new RunnableTask(new Runnable() {
			public void run() { finalScenario.execute(); }
		});		
		// Not auto-completing: the task stays running until the script calls its success or fail
		// callback, which mark the task succeeded or failed.
		task.setScheduleOnUI(true);
		final RunnableTask finalTask = task;
		scenario.setSuccessCallback(new Runnable() {
			@Override 
			public void run() { finalTask.succeed(); }
		});
		scenario.setFailCallback(new Runnable() {
			@Override 
			public void run() { finalTask.fail(); }
		});
		
		tasks.add(task);
	}
	
	/**
	 * Replaces any earlier final callback, then starts all pending tasks.
	 */
	public void andFinally(Runnable callback) {
		andFinally = callback;
		startTasks();
	}
	
	public void go() {
		startTasks();
	}
	
	private void startTasks() {
		// Pausing around the batch lets the pool take all queued tasks before it resumes
		// processing.
		taskPool.pause();
		for(Task task : tasks) taskPool.addTask(task);
		tasks.clear();
		taskPool.resume();
	}
	
	/**
	 * Reset before running, so each callback fires at most once.
	 */
	private void runFinally() {
		if (andFinally != null) {
			Runnable callback = andFinally;
			andFinally = null;
			callback.run();
		}		
	}
	
	/**
	 * Cancels every pooled task and runs the final callback right away; a later cleared
	 * notification then finds it already reset.
	 */
	public void cancel() { 
		taskPool.cancelAllTasks(); 
		runFinally();
	}
	
	@Override public void taskSubmitted(TaskPool taskPool, Task task) { }
	@Override public void taskStarted(TaskPool taskPool, Task task) { }	
	@Override public void taskSucceeded(TaskPool taskPool, Task task) { }	
	@Override public void taskFailed(TaskPool taskPool, Task task) { }
	@Override
	public void onTaskProgress(TaskPool taskPool, Task task, double progress) { }		
	
	@Override 
	public void cleared(TaskPool taskPool) {
		runFinally();
	}
	
	@Override
	public void lastTaskCompleted(TaskPool taskPool) {
		runFinally();
	}
}
