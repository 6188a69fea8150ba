package cn.zallelin.app.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类，复用同一个 Toast，连续提示时只显示最新一条
 */
public class ToastUtil {

    private static Toast mToast;

    public static void showToast(Context context, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void showToast(Context context, int msgRes) {
        showToast(context, context.getString(msgRes));
    }
}
