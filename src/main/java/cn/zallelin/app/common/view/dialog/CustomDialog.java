/*
 * Static factories that build an untitled, centered Android Dialog with a transparent window
 * background and a given layout as its content. builder sizes the content to the full screen width
 * from ScreenUtil and to the parent's height. builderFull sizes it to the screen width and to the
 * screen height minus the status bar, all measured through QMUIDisplayHelper.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.zallelin.app.common.utils.ScreenUtil;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * @description: Dialog生成器
 */
public class CustomDialog {

    /**
     * 创建dialog
     */
    public static Dialog builder(Context mContext, int layout) {
        Dialog dialog = new Dialog(mContext);
        // Features must be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Fully transparent, so only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Inflated with no parent, so the layout params passed to setContentView below decide its
        // size.
        View view = dialog.getLayoutInflater().inflate(layout, null);
        int windowsWidth = ScreenUtil.getScreenWidth(mContext);
        dialog.setContentView(view, new ViewGroup.LayoutParams(windowsWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    /**
     * 创建dialog
     */
    public static Dialog builderFull(Context mContext, int layout) {
        Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        View view = dialog.getLayoutInflater().inflate(layout, null);
        int windowsWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        // For example, a 1920 px screen with a 72 px status bar gives 1848 px.
        int windowsHeight = QMUIDisplayHelper.getScreenHeight(mContext) - QMUIDisplayHelper.getStatusBarHeight(mContext);
        dialog.setContentView(view, new ViewGroup.LayoutParams(windowsWidth, windowsHeight));
        return dialog;
    }

}
