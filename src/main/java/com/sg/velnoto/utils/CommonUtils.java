package com.sg.velnoto.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 常用工具: 防重复点击、尺寸换算、输入校验、图片路径
 */
public class CommonUtils {

    private static long lastClickTime;

    /**
     * 两次点击间隔不足 800 毫秒视为重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        if (0 < interval && interval < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int formatDipToPx(Context context, int dip) {
        return dip2px(context, dip);
    }

    /**
     * 是否为正整数
     */
    public static boolean isInt(String str) {
        return Pattern.matches("^[1-9]\\d*$", str);
    }

    /**
     * 是否含有中文
     */
    public static boolean isContainChinese(String str) {
        return Pattern.compile("[\u4e00-\u9fa5]").matcher(str).find();
    }

    /**
     * 手机号: 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobiles) {
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static boolean isEmail(String email) {
        return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /**
     * QQ 号: 5 到 11 位数字, 不以 0 开头
     */
    public static boolean isQq(String qq) {
        return Pattern.matches("^[1-9]\\d{4,10}$", qq);
    }

    /**
     * 拍照保存的图片路径
     */
    public static String getImagePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "zallelin/image");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getRealPathFromURI(Uri contentUri, ContentResolver cr) {
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        try {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            cursor.close();
        }
        return path;
    }
}
