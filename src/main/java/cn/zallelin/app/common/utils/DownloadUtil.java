/*
 * Downloads files with OkGo into a download folder under external storage and reports progress,
 * success and failure through OnDownLoadListener. startDownload reads the listener field set by
 * setOnDownLoadListener each time an event arrives, so a listener set later only sees later
 * events. startDownloadAudio takes its own listener and names the file by the URL's MD5 plus .mp3,
 * which is the same name isDownloadAudio checks to tell whether the audio is already saved. Both
 * download methods tag requests with this instance and log sizes, speed and percentage as progress
 * arrives.
 */
package cn.zallelin.app.common.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.zallelin.app.App;
import cn.zallelin.app.AppConfig;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.text.NumberFormat;

import me.panpf.sketch.util.SketchMD5Utils;

/**
 * 下载管理类
 */

public class DownloadUtil {
    private final String TAG = "DownloadUtil";

    /**
     * Percent format with two decimals: a fraction of 0.1234 formats as 12.34% in a typical
     * locale.
     */
    private NumberFormat numberFormat;

    public DownloadUtil() {
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);    //百分比保留两位小数
    }

    /**
     * 获取截图存放路径
     */
    public static String getCameraDir() {
        // Built from the external storage root plus DCIM/camera/, and it ends with a separator so
        // a file name can be appended directly.
        return (Environment.getExternalStorageDirectory() + File.separator + "DCIM/camera/");
    }

    /**
     * 获取下载的存放路径
     */
    public static String getDownLoadDir() {
        // AppConfig.ROOT_DIR is inserted between the storage root and download/, with no separator
        // added here.
        return (Environment.getExternalStorageDirectory() + AppConfig.ROOT_DIR + "download/");
    }


    /**
     * 根据url 获取文件的名称
     */
    public String getFileNameByUrl(String url) {
        // Null or empty URLs, and URLs without any slash, give null.
        if (TextUtils.isEmpty(url) || !url.contains("/")) {
            return null;
        }
        String[] split = url.split("/");
        String fileName = split[split.length - 1];
        return fileName;
    }


    /**
     * 下载文件的方法
     *
     * @param url      文件的url
     * @param fileName 文件保存名称
     */
    public void startDownload(String url, String fileName) {
        // Accept-Encoding identity asks the server to send the body uncompressed.
        OkGo.<File>get(url)
                .tag(this)
                .headers("Accept-Encoding", "identity")
                .execute(new FileCallback(DownloadUtil.getDownLoadDir(), fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        LogUtil.d(TAG, "正在下载中");
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        LogUtil.d(TAG, "下载完成");
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.onDownLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.onDownLoadFail(response);
                        }
                        LogUtil.d(TAG, "下载出错");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LogUtil.d(TAG, String.format("%s/%s",
                                Formatter.formatFileSize(App.mInstance, progress.currentSize),
                                Formatter.formatFileSize(App.mInstance, progress.totalSize)));// 文件总大小
                        LogUtil.d(TAG, String.format("%s/s", Formatter.formatFileSize(App.mInstance, progress.speed)));// 文件下载速度
                        LogUtil.d(TAG, numberFormat.format(progress.fraction));
                        if (mOnDownLoadListener != null) {
                            // fraction runs from 0 to 1 and is cut down to a whole percent, so
                            // 0.4567 reports 45.
                            mOnDownLoadListener.onDownLoadProgress((int) (progress.fraction * 100));
                        }
                    }
                });
    }

    public interface OnDownLoadListener {
        void onDownLoadSuccess(Response<File> response);

        void onDownLoadFail(Response<File> response);

        void onDownLoadProgress(int progress);
    }

    /**
     * Serves as the listener for startDownload only; when it is null, events are just logged.
     */
    private OnDownLoadListener mOnDownLoadListener;


    public void setOnDownLoadListener(OnDownLoadListener l) {
        mOnDownLoadListener = l;
    }

    /**
     * 判断是否已经有下载的文件
     */
    public String isDownloadAudio(String url) {
        // This must build the same name as startDownloadAudio, or saved files are never found. It
        // returns the full path if the file exists, and null otherwise.
        String fileName = SketchMD5Utils.md5(url) + ".mp3";
        String filePath = String.format("%s%s", DownloadUtil.getDownLoadDir(), fileName);
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        return filePath;
    }


    /**
     * 下载Audio 文件到sd卡
     */
    public void startDownloadAudio(String url, final OnDownLoadListener mOnDownLoadListener) {
        // The parameter shadows the mOnDownLoadListener field, so this download reports only to
        // the listener passed in; a null listener leaves just the progress logs.
        String fileName = SketchMD5Utils.md5(url) + ".mp3";
        OkGo.<File>get(url)
                .tag(this)
                .headers("Accept-Encoding", "identity")
                .execute(new FileCallback(DownloadUtil.getDownLoadDir(), fileName) {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.onDownLoadSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.onDownLoadFail(response);
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LogUtil.d(TAG, String.format("%s/%s",
                                Formatter.formatFileSize(App.mInstance, progress.currentSize),
                                Formatter.formatFileSize(App.mInstance, progress.totalSize)));// 文件总大小
                        LogUtil.d(TAG, String.format("%s/s", Formatter.formatFileSize(App.mInstance, progress.speed)));// 文件下载速度
                        LogUtil.d(TAG, numberFormat.format(progress.fraction));
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.onDownLoadProgress((int) (progress.fraction * 100));
                        }
                    }
                });
    }
}
