package com.dalrora.lib;

import com.dalrora.timer.Timer;
import com.dalrora.timer.TimerManager;

public class TimerLib {
	/**
	 * Adds and starts the timer in one call. The same id is later used by start, stop, push and
	 * remove.
	 */
	public void ui(String id, double seconds, Runnable runnable) {
		TimerManager.addTimer(id, true, false, seconds, runnable);
		TimerManager.startTimer(id);
	}

	/**
	 * Same as ui, but with the third flag set.
	 */
	public void ui_push(String id, double seconds, Runnable runnable) {
		TimerManager.addTimer(id, true, true, seconds, runnable);
		TimerManager.startTimer(id);
	}

	public void back(String id, double seconds, Runnable runnable) {
		TimerManager.addTimer(id, false, false, seconds, runnable);
		TimerManager.startTimer(id);
	}

	/**
	 * Ends the current run of a timer. Unknown ids are ignored.
	 */
	public void push(String id) {
		Timer timer = TimerManager.getTimer(id);

		if (timer != null) {
			timer.notifyCurrentExecutionCompleted();
		}
	}

	public void start(String id) {
		TimerManager.startTimer(id);
	}

	public void stop(String id) {
		TimerManager.stopTimer(id);
	}

	public void remove(String id) {
		TimerManager.removeTimer(id);
	}
}
