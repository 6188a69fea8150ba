package com.sg.velnoto.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 环信登录: 用保存的登录账号(SharedPreferences "zallelin" 的 login)登录聊天服务, 账号同时作密码
 */
public class HuanxinLoginUtils {

    private static final String TAG = "HuanxinLogin";

    public static void sethuanxinlogin(Context context) {
        final String account = context.getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("login", "");
        if (TextUtils.isEmpty(account)) {
            return;
        }
        EMClient.getInstance().login(account, account, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().groupManager().loadAllGroups();
                Log.d(TAG, "登录聊天服务器成功: " + account);
            }

            @Override
            public void onError(int code, String error) {
                Log.d(TAG, "登录聊天服务器失败: " + code + " " + error);
            }
        });
    }
}
