package com.sg.velnoto.bean;

/**
 * Plain mutable record of eight string fields, each with a getter that returns it and a setter
 * that overwrites it with no checks. Every field is null until set, and nothing links the stream
 * addresses to the source-video flag.
 */
public class StarPersonVideoBean {
    private String id;
    private String name;
    private String cover_list;
    private String url_sd;
    /**
     * Being a string, the flag is tested by text comparison, and null has no defined meaning here.
     */
    private String torforiginal; // 用于判断是否有源视频
    /**
     * Length held as text; callers must parse it before any arithmetic.
     */
    private String time_length;
    /**
     * Count stored as a string, so numeric sorting or summing needs parsing first.
     */
    private String play_num;
    /**
     * Independent of url_sd; neither field is derived from the other.
     */
    private String url_m3u8;

    public String getTorforiginal() {
        return torforiginal;
    }

    public void setTorforiginal(String torforiginal) {
        this.torforiginal = torforiginal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_list() {
        return cover_list;
    }

    public void setCover_list(String cover_list) {
        this.cover_list = cover_list;
    }

    public String getUrl_sd() {
        return url_sd;
    }

    public void setUrl_sd(String url_sd) {
        this.url_sd = url_sd;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getUrl_m3u8() {
        return url_m3u8;
    }

    public void setUrl_m3u8(String url_m3u8) {
        this.url_m3u8 = url_m3u8;
    }
}
