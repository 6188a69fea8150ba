package com.sg.velnoto.utils.music;

import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public class ImageTools {

    /**
     * 缩放为 size x size 的正方形
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
