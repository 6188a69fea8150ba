package com.dalrora.model;

import android.app.Activity;
import android.content.Intent;

import com.dalrora.AppContext;
import com.dalrora.Rewrite;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * A {@link Conductor} that represents the root component of an {@link Activity}.
 * It is mostly used to note the {@link Activity} during life cycle calls.
 */
public class ActivityConductor extends Conductor {

    private Activity currentActivity;
    private ArrayList<Screen> screenStack = new ArrayList<Screen>();

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onActiveItemChanged() {
        // An item already in the stack means going back to it; any other item is a new push.
        boolean isPush = !screenStack.contains(getActiveItem());
        if (isPush) {
            // The first screen belongs to the activity already showing, so no new activity is
            // started for it.
            boolean isInitialLaunch = screenStack.size() == 0;
            Screen lastScreen = (Screen) getActiveItem();
            screenStack.add(lastScreen);
            if (!isInitialLaunch) {
                // The new activity's class is derived from the screen through ViewClassMapper and
                // started from the current activity.
                Intent intent = new Intent(AppContext.getCurrentActivity(), ViewClassMapper.getActivityClass(lastScreen));
                AppContext.getCurrentActivity().startActivity(intent);
            }
        } else {
            // Drops only the top entry. This assumes the reactivated screen sits directly below
            // it, which is what removeLastScreen arranges.
            screenStack.remove(screenStack.size() - 1);
        }
    }

    public void push(Screen screen) {
        setActiveItem(screen);
    }

    public void pop() {
        // Only finishes the activity; the screen stack is not changed here.
        currentActivity.finish();
    }

    public void removeLastScreen() {
        if (screenStack.size() > 1) {
            // Reactivating the second-to-last screen takes the back branch of onActiveItemChanged,
            // which removes the top entry.
            setActiveItem(screenStack.get(screenStack.size() - 2));
        } else {
            screenStack.clear();
            // A null item skips onActiveItemChanged, so the stack has to be cleared directly here.
            setActiveItem(null);
        }
    }

    public void enter(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Invoked when {@link Activity} is first launched to create the launch {@link Screen} via reflection.
     * 
     */
    public void addStartupScreen() {
        Screen startupScreen = null;
        try {
            // The launch screen class is derived from the activity. Any failure is passed on to
            // the caller.
            startupScreen = (Screen) ViewClassMapper.getViewModelClass(currentActivity).newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        if (startupScreen != null) {
            setActiveItem(startupScreen);
        }
    }
    
    /**
     * Finds the last {@link Screen} that overrides certain method(defined by methodName, argTypes)
     * with a {@link Rewrite} annotation, walking from the top-most active screen up through its parents.
     * Returns this conductor if no such screen is found.
     * 
     * @param methodName
     * @param argTypes
     * @return
     */
    public Screen findTheLastScreenThatOverridesMethod(String methodName, Class<?>[] argTypes) {
        // Returned when no screen in the chain declares a matching method with the annotation.
        Screen targetScreen = this;
        Screen current = findTopMostActiveScreen();
        while (current != null) {
            try {
                // Sees only methods declared on this exact class, not inherited ones, and throws
                // when the method is absent.
                Method method = current.getClass().getDeclaredMethod(methodName, argTypes);
                Rewrite annotation = method.getAnnotation(Rewrite.class);
                if (annotation != null) {
                    System.out.println("dandelion method " + method);
                    targetScreen = current;
                    break;
                }
            } catch (Exception ex) {
                // the method is not declared on this screen; continue with its parent
            }
            // Walks outward to the parent conductor and stops after the root, whose parent is
            // null.
            current = current.getParent();
        }
        return targetScreen;
    }
}
