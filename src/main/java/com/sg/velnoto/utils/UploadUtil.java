package com.sg.velnoto.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像上传: 保存位图到本地文件, 上传进度回调接口
 */
public class UploadUtil {

    /**
     * 把位图以 JPEG 保存为 dir/fileName, 返回该文件
     */
    public static File saveFile(Bitmap bitmap, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file;
    }

    /**
     * 上传过程回调
     */
    public interface OnUploadProcessListener {
        /**
         * 上传结束
         */
        void onUploadDone(int responseCode, String message);

        /**
         * 已上传的大小
         */
        void onUploadProcess(int uploadSize);

        /**
         * 开始上传, 文件总大小
         */
        void initUpload(int fileSize);
    }
}
