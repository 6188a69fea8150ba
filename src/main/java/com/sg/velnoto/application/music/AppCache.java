package com.sg.velnoto.application.music;

import android.util.LongSparseArray;

import com.sg.velnoto.service.music.PlayService;

/**
 * 音乐播放的全局缓存: 已绑定的播放服务, 正在下载的歌曲(下载 id -> 歌名)
 */
public class AppCache {

    private static PlayService mPlayService;
    private static final LongSparseArray<String> mDownloadList = new LongSparseArray<String>();

    public static PlayService getPlayService() {
        return mPlayService;
    }

    public static void setPlayService(PlayService service) {
        mPlayService = service;
    }

    public static LongSparseArray<String> getDownloadList() {
        return mDownloadList;
    }
}
