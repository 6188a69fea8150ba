/*
 * Plain mutable record of fourteen string fields, each exposed through a getter and setter that
 * return or overwrite it with no checks. The fields mix a shared part, such as title, poster and
 * the type code, with video-only and image-text-only groups marked by the inline comments. Nothing
 * here enforces which group is filled for a given type, so callers must read attach_type and treat
 * the other group's fields as possibly null.
 */
package com.sg.velnoto.bean;

public class SpecialContentBean {
    private String id;
    /**
     * Held as a string, so the two codes are matched as text; any other value is stored without
     * complaint.
     */
    private String attach_type;//1 视频  2 文章
    private String title;
    private String poster;
    private String rname; 		//导演名字
    /**
     * Kept as raw text; no date parsing or format check happens here.
     */
    private String air_time;
    /**
     * A count stored as a string, so callers must parse it before any arithmetic.
     */
    private String play_num;
    /**
     * Stored independently of attach_type; nothing keeps the two consistent.
     */
    private String isimagearticle;
    //视频
    private String is_open_buy;
    private String roomid; // 直播房间号
    private String liveroomid; //官方房间号
    private String isvideo;
    /**
     * Only this one stream address is held here, so nothing falls back to another source when it
     * is null.
     */
    private String url_sd;
    //自媒体做的图文混排
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttach_type() {
        return attach_type;
    }

    public void setAttach_type(String attach_type) {
        this.attach_type = attach_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getAir_time() {
        return air_time;
    }

    public void setAir_time(String air_time) {
        this.air_time = air_time;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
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

    public String getIsimagearticle() {
        return isimagearticle;
    }

    public void setIsimagearticle(String isimagearticle) {
        this.isimagearticle = isimagearticle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
