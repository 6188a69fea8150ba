package cn.zallelin.app.niuplayer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pili.pldroid.player.AVOptions;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 播放器工具类：播放参数、存储权限和截图保存
 */
public class PlayerUtils {

    private static final int REQUEST_STORAGE_PERMISSION = 2001;

    /**
     * 准备超时时间（毫秒）
     */
    private static final int PREPARE_TIMEOUT = 10 * 1000;

    /**
     * 音频播放参数
     *
     * @param codec 解码方式，AVOptions.MEDIA_CODEC_SW_DECODE 或 MEDIA_CODEC_HW_DECODE
     */
    public static AVOptions createAVOptionsForAudio(int codec) {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, PREPARE_TIMEOUT);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        return options;
    }

    /**
     * 视频播放参数
     *
     * @param codec  解码方式
     * @param isLive 是否是直播流
     */
    public static AVOptions createAVOptionsForVideo(int codec, boolean isLive) {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, PREPARE_TIMEOUT);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, isLive ? 1 : 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
        return options;
    }

    /**
     * 是否已有存储权限；没有时向用户申请并返回 false
     */
    public static boolean isStoragePermissionOK(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        return false;
    }

    /**
     * 把图片以 JPEG 保存为 dirPath 目录下的 fileName.jpg
     *
     * @return 是否保存成功
     */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
