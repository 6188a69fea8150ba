/*
 * Plain mutable record of eleven string fields, each with a getter that returns it and a setter
 * that overwrites it without checks or conversion. The field names match Star_video's one for one,
 * but the two classes share no supertype, so copying between them is a manual field-by-field task
 * and a change to one isn't reflected in the other. Every field is null until set.
 */
package com.sg.velnoto.bean;

public class StarLiveInfo {
    private String id;
    private String name;
    private String cover_list;
    /**
     * Kept as text, so any date parsing or ordering is left to callers.
     */
    private String air_time;
    private String isvideo;
    /**
     * url_sd and url_m3u8 are separate addresses; nothing here picks one or falls back when the
     * other is null.
     */
    private String url_sd;
    private String intro;
    /**
     * Flag stored as a string, like isvideo, so callers compare text and must handle null
     * themselves.
     */
    private String is_open_buy;
    private String roomid;
    private String liveroomid;
    private String url_m3u8;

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

    public String getAir_time() {
        return air_time;
    }

    public void setAir_time(String air_time) {
        this.air_time = air_time;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getUrl_sd() {
        return url_sd;
    }

    public void setUrl_sd(String url_sd) {
        this.url_sd = url_sd;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_open_buy() {
        return is_open_buy;
    }

    public void setIs_open_buy(String is_open_buy) {
        this.is_open_buy = is_open_buy;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getLiveroomid() {
        return liveroomid;
    }

    public void setLiveroomid(String liveroomid) {
        this.liveroomid = liveroomid;
    }

    public String getUrl_m3u8() {
        return url_m3u8;
    }

    public void setUrl_m3u8(String url_m3u8) {
        this.url_m3u8 = url_m3u8;
    }
}
