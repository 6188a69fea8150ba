/*
 * Handles the download-complete broadcast by looking up the download ID in the app cache's
 * download map. Downloads with no entry in the map, or with an empty title, are ignored. For a
 * known title it shows a toast, then one second later asks the play service to refresh its local
 * music list.
 */
package com.sg.velnoto.service.music;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.utils.music.ToastUtils;

/**
 * 监听下载完成的广播接收者
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        String title = AppCache.getDownloadList().get(downloadId);
        if (!TextUtils.isEmpty(title)) {
            ToastUtils.show(title + "下载完成");
            // The Handler is bound to the thread running onReceive, so the delayed scan is posted
            // back to that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    scanMusic();
                }
            }, 1000);
        }
    }

    /**
     * 下载成功后，通知更新本地音乐数据库
     */
    private void scanMusic() {
        PlayService playService = AppCache.getPlayService();
        // If no play service is running, the refresh is skipped.
        if (playService == null) {
            return;
        }
        playService.updateMusicList(null);
    }
}
