package com.sg.velnoto.utils.music;

import android.widget.Toast;

import cn.zallelin.app.App;

/**
 * 不需要传 Context 的 Toast(用应用的 Context)
 */
public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(App.mInstance, text, Toast.LENGTH_SHORT).show();
    }
}
