/*
 * Reads files from the app's assets folder. One method decodes an image into a Bitmap, and the
 * other reads text into one String. Both catch errors and print them instead of throwing, so
 * callers get null or an empty string when opening fails.
 */
package cn.zallelin.app.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * assert文件读取工具类
 */

public class AssetsUtil {
    //直接输入文件名
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            // If open fails the method returns null; decodeStream may also return null for data it
            // cannot decode.
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }

    /**
     * 从assets 文件夹中读取文件
     *
     * @param context 上下文
     * @param name    文件名
     */
    public static String getStrFromAssets(Context context, String name) {
        String data = "";
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, and the lines are appended with nothing between them, so
            // a file with lines "a" and "b" yields "ab".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            data = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
