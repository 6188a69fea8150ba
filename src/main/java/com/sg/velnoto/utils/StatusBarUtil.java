package com.sg.velnoto.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: 内容延伸到状态栏下, 状态栏处盖一层半透明黑色
 */
public class StatusBarUtil {

    private static final String TAG_FAKE_STATUS_BAR = "fake_status_bar";
    private static final String TAG_OFFSET = "status_bar_offset";

    /**
     * @param statusBarAlpha 状态栏遮罩的透明度 0~255
     * @param needOffsetView 顶部需要下移一个状态栏高度的控件(只下移一次)
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View fake = decorView.findViewWithTag(TAG_FAKE_STATUS_BAR);
        if (fake == null) {
            fake = new View(activity);
            fake.setTag(TAG_FAKE_STATUS_BAR);
            decorView.addView(fake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity)));
        }
        fake.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));

        if (needOffsetView != null && !TAG_OFFSET.equals(needOffsetView.getTag())) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_OFFSET);
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
