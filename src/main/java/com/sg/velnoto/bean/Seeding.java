/*
 * Plain mutable record of thirteen string fields, each exposed through a matching getter and
 * setter that simply return or overwrite it. No constructor logic, defaults or validation exist,
 * so every field is null until set and nothing ties one field's value to another's.
 */
package com.sg.velnoto.bean;

/**
 * 直播列表对象
 */
public class Seeding {
    private String id;
    /**
     * Flags like this one and is_open_buy are kept as strings rather than booleans, so callers
     * must compare text and decide how to treat null.
     */
    private String isvideo;
    /**
     * The three address fields url_hd, url_sd and url are stored independently; nothing here picks
     * one or falls back to another when one is null.
     */
    private String url_hd;
    private String url_sd;
    private String name;
    private String video_type;
    private String cover_list;
    private String intro;
    private String is_open_buy;
    /**
     * Counter kept as text, so any arithmetic or numeric sort needs parsing by the caller, which
     * fails on null or non-numeric values.
     */
    private String play_num;
    /**
     * roomid and liveroomid are separate values with no link enforced between them.
     */
    private String roomid;
    private String liveroomid;
    private String url;

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getIs_open_buy() {
        return is_open_buy;
    }

    public void setIs_open_buy(String is_open_buy) {
        this.is_open_buy = is_open_buy;
    }

    public String getUrl_sd() {
        return url_sd;
    }

    public void setUrl_sd(String url_sd) {
        this.url_sd = url_sd;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    public String getUrl_hd() {
        return url_hd;
    }

    public void setUrl_hd(String url_hd) {
        this.url_hd = url_hd;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
