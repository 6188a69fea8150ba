package com.sg.velnoto.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存服务器返回的 Cookie, 后续请求带上
 */
public class SharePreferenceUtil {

    private static final String FILE_NAME = "cookie";
    private static final String KEY_COOKIE = "cookie";
    private static SharePreferenceUtil instance;
    private final SharedPreferences sp;

    private SharePreferenceUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreferenceUtil(context);
        }
        return instance;
    }

    public void setCookie(String cookie) {
        sp.edit().putString(KEY_COOKIE, cookie).apply();
    }

    public String getCookie() {
        return sp.getString(KEY_COOKIE, "");
    }
}
