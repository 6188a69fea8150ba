package cn.zallelin.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    /**
     * 设计稿宽度（rpx 换算的基准）
     */
    private static final int DESIGN_WIDTH = 750;

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 按 750 宽的设计稿换算：设计稿上的 px 换成当前屏幕上的像素
     */
    public static int px2rpx(Context context, int px) {
        return px * getScreenWidth(context) / DESIGN_WIDTH;
    }

    /**
     * 当前是否竖屏
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 视频是否是竖屏视频：播放器按视频比例摆放的画面（TextureView）高大于宽；没有视频时为 false
     */
    public static boolean isPortraitScreen(PLVideoTextureView videoView) {
        if (videoView == null) {
            return false;
        }
        View picture = videoView;
        for (int i = 0; i < videoView.getChildCount(); i++) {
            if (videoView.getChildAt(i) instanceof TextureView) {
                picture = videoView.getChildAt(i);
                break;
            }
        }
        return picture.getHeight() > picture.getWidth();
    }

    /**
     * 竖屏视频的全屏层是否正在显示
     */
    public static boolean isPortraitScreenFull(FrameLayout videoFullView) {
        return videoFullView != null && videoFullView.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏虚拟按键和状态栏（沉浸式）
     */
    public static void hideVirtualKey(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 恢复显示虚拟按键
     */
    public static void showVirtualKey(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
