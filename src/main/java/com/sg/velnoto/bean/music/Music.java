package com.sg.velnoto.bean.music;

/**
 * 可播放的一首歌: path 为本地文件或网络地址, duration 为毫秒时长, coverPath 为本地封面图片
 */
public class Music {
    private String path;
    private long duration;
    private String coverPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
