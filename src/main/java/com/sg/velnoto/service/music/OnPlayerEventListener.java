package com.sg.velnoto.service.music;

import com.sg.velnoto.bean.music.Music;

/**
 * 播放监听
 */
public interface OnPlayerEventListener {

    /**
     * 更新音乐信息
     */
    void onChange(Music music);

    /**
     * 恢复播放
     */
    void onPlayerResume();

    /**
     * 暂停播放
     */
    void onPlayerPause();

    /**
     * 更新进度
     */
    void onPublish(int progress);

    /**
     * 缓冲进度
     */
    void onBufferingUpdate(int percent);

    /**
     * 定时停止播放
     */
    void onTimer(long remain);

    /**
     * 本地音乐库更新
     */
    void onMusicListUpdate();
}
