/*
 * Plain mutable record of eleven string fields, each with a getter and setter that return or
 * overwrite it directly. It carries the same field names as StarLiveInfo without sharing a
 * supertype, so code moving data between them must copy each field by hand. Every field is null
 * until set, and no validation runs anywhere in the class.
 */
package com.sg.velnoto.bean;

public class Star_video{
    private String id;
    private String name;
    private String cover_list;
    /**
     * Raw text with no date parsing, so ordering by it compares strings.
     */
    private String air_time;
    /**
     * Flag held as a string rather than a boolean, so callers compare text.
     */
    private String isvideo;
    private String url_sd;
    private String intro;
    private String is_open_buy;
    private String roomid; // 直播房间号
    private String liveroomid; //官方房间号
    /**
     * Second stream address alongside url_sd; nothing here chooses between them or falls back when
     * one is null.
     */
    private String url_m3u8;

    public String getUrl_m3u8() {
        return url_m3u8;
    }

    public void setUrl_m3u8(String url_m3u8) {
        this.url_m3u8 = url_m3u8;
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
}
