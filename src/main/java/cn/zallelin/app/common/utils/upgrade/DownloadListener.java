package cn.zallelin.app.common.utils.upgrade;

import android.app.Dialog;

/**
 * 更新接口
 */
public interface DownloadListener {
    /**
     * 点击<bold>开始</bold>按钮回调该方法
     */
    void onStart();

    /**
     * 下载中
     */
    void onDownloading(int process);

    /**
     * 下载完成
     */
    void onComplete();

    /**
     * 暂停下载
     */
    void onPause();

    /**
     * 点击取消按钮的回调
     *
     * @param dialog 弹窗对象
     */
    void onCancel(Dialog dialog);
}
