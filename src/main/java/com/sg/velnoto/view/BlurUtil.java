package com.sg.velnoto.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.sg.velnoto.utils.FastBlurUtil;

/**
 * 图片模糊
 */
public class BlurUtil {

    /**
     * 返回 bitmap 按 radius 模糊后的副本
     */
    public static Bitmap fastblur(Context context, Bitmap bitmap, int radius) {
        return FastBlurUtil.doBlur(bitmap, radius);
    }
}
