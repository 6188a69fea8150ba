package cn.zallelin.app.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog 基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 按屏幕宽度的比例设置对话框宽度，scale 为 1 时与屏幕同宽
     */
    public static void setWidth(Dialog dialog, float scale) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * scale);
        window.setAttributes(lp);
    }
}
