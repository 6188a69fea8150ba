package com.sg.velnoto.application;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * 旧版全局状态: 主页面、屏幕宽度、切回主线程
 */
public class App {

    /**
     * 当前的主页面(MainHomeActivity 创建时设置, 销毁时清空)
     */
    public static Activity mainActivity;

    public static int sScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable runnable) {
        sHandler.post(runnable);
    }
}
