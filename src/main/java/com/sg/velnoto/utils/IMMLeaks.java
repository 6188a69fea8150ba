package com.sg.velnoto.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 输入法管理器会一直引用最后获得焦点的控件, 页面销毁后造成内存泄漏; 页面销毁时把这些引用清掉
 */
public class IMMLeaks {

    private static boolean installed;

    public static void fixFocusedViewLeak(Application application) {
        if (installed) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                for (String name : new String[]{"mServedView", "mNextServedView"}) {
                    clearIfOwnedBy(imm, name, activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 字段引用的控件属于该页面时置空; 系统版本没有该字段时不处理
     */
    private static void clearIfOwnedBy(InputMethodManager imm, String fieldName, Activity activity) {
        try {
            Field field = InputMethodManager.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(imm);
            if (value instanceof View && ((View) value).getContext() == activity) {
                field.set(imm, null);
            }
        } catch (Exception ignored) {
        }
    }
}
