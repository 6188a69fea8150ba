/*
 * Keeps several child activities of the current ActivityGroup alive at once and hands their decor
 * views to callers, so the views can be stacked and swapped while the activities stay in the
 * group's LocalActivityManager. Each activity class gets one id, and each created decor view is
 * mapped back to that id. Lifecycle calls, lookups and destruction all go from a view to its id
 * and then to the manager. Resume and pause are driven by the caller through callOnResume and
 * callOnPause, which invoke Activity's own perform methods by reflection.
 */
package com.dalrora.controls;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.dalrora.AppContext;
import com.dalrora.lib.L;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 用来管理同一个ActivityGroup中的多个Activity
 */
public class StackedActivityManager {
	/**
	 * Maps the decor view of each started activity to its id; this is the only record of which
	 * views are still live.
	 */
	private HashMap<View, String> activityViews = new HashMap<View, String>();
	/**
	 * Maps class name to id. Entries are never removed, so a class keeps its id after its view is
	 * destroyed.
	 */
	private HashMap<String, String> activityIds = new HashMap<String, String>();
	/**
	 * Holds views that were created but not yet passed to callOnPause; the first callOnPause for
	 * each view only clears its entry here.
	 */
	private ArrayList<View> viewsOnPauseScheduled = new ArrayList<View>();
	/**
	 * Caches reflected Activity methods, keyed by name.
	 */
	private HashMap<String, Method> methods = new HashMap<String, Method>();

	private LocalActivityManager getLoalActivityManager() {
		Log.i("LocalActivityManager", "==111");
		// The current activity must be an ActivityGroup, otherwise the cast throws.
		return ((ActivityGroup) AppContext.getCurrentActivity()).getLocalActivityManager();
	}

	private String getActivityId(Class<?> activityClass) {
		String activityId = activityIds.get(activityClass.getName());
		if (activityId == null) {
			activityId = UUID.randomUUID().toString();
			activityIds.put(activityClass.getName(), activityId);
		}
		return activityId;
	}

	public View createActivity(Class<?> activityClass) {
		String activityId = getActivityId(activityClass);
		System.out.println("pr1 before start");
		// Because the id is per class, a second call for the same class starts under an id the
		// manager already knows.
		Window w = getLoalActivityManager().startActivity(activityId, new Intent(AppContext.getCurrentActivity(), activityClass));
		System.out.println("pr1 after start");
		View v = (w != null ? w.getDecorView() : null);

		if (v == null) {
			// Fails when the manager returns no window or the window has no decor view.
			throw new IllegalStateException("Cannot create activity.");
		} else {
			v.setBackgroundColor(Color.WHITE);
			activityViews.put(v, activityId);
			// Marked so that the next callOnPause skips the pause call for this new view.
			viewsOnPauseScheduled.add(v);
			return v;
		}
	}

	public boolean isActivityView(View view) {
		return activityViews.containsKey(view);
	}

	public void callOnResume(View view) {
		String activityId = activityViews.get(view);
		if (activityId != null) {
			Activity activity = getLoalActivityManager().getActivity(activityId);
			invokeMethod("performResume", activity);
		}
	}

	public void callOnPause(View view) {
		if (viewsOnPauseScheduled.contains(view)) {
			viewsOnPauseScheduled.remove(view);
		} else {
			String activityId = activityViews.get(view);
			if (activityId != null) {
				Activity activity = getLoalActivityManager().getActivity(activityId);
				invokeMethod("performPause", activity);
			}
		}
	}

	private Method getMethod(String methodName) {
		Method m = methods.get(methodName);
		if (m == null) {
			try {
				// Looks up a no-argument method declared on Activity itself; setAccessible lets it
				// be invoked even when it is not public.
				m = Activity.class.getDeclaredMethod(methodName);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			m.setAccessible(true);
		}
		methods.put(methodName, m);
		return m;
	}

	private void invokeMethod(String methodName, Activity activity) {
		try {
			Method m = getMethod(methodName);
			// Any exception from the lookup or the call is printed and not rethrown.
			m.invoke(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View getActivityView(Class<?> activityClass) {
		String activityID = activityIds.get(activityClass.getName());
		if (activityID != null) {
			// Linear scan over all live views. Returns null when the class was never created or
			// its view has been destroyed.
			for (View v : activityViews.keySet())
				if (L.string.equals(activityViews.get(v), activityID))
					return v;
		}
		return null;
	}

	public Activity getActivity(View view) {
		String activityID = activityViews.get(view);
		return activityID == null ? null : getLoalActivityManager()
				.getActivity(activityID);
	}

	public void destroyActivity(View view) {
		// Clears the pending-pause mark first, so a destroyed view leaves nothing behind in that
		// list.
		viewsOnPauseScheduled.remove(view);
		String activityId = activityViews.get(view);
		if (activityId != null) {
			activityViews.remove(view);
			// Passing true asks the manager to finish the activity, not only to drop its window.
			getLoalActivityManager().destroyActivity(activityId, true);
		}
	}
	
	public void removeAllActivities() {
		// Keys are copied to an array first because destroyActivity removes entries from
		// activityViews during the loop, which would break direct iteration of the key set.
		for (Object view : activityViews.keySet().toArray()) {
			destroyActivity((View)view);
		}
	}
}
