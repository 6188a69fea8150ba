package com.sg.velnoto.bean.music;

/**
 * 在线音频: audio 为音频地址, head_img 为封面地址, time_length 为秒数
 */
public class OnlineMusic {
    private String title;
    private String audio;
    private String head_img;
    private String time_length;
    private String song_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    public void setSong_id(String song_id) {
        this.song_id = song_id;
    }
}
