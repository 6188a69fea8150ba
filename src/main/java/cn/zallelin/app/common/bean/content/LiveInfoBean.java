package cn.zallelin.app.common.bean.content;

import java.io.Serializable;

/**
 * 直播信息：status 1 未开始、2 直播中、3 已结束；note 1 已预约、2 未预约
 */
public class LiveInfoBean implements Serializable {
    private int id;
    private String name;
    private String pic_cover_169;
    private String content;
    private String function;
    private int status;
    private int live_status;
    private int note;
    private String sdate_time;
    private int num_user;
    private int num_view;
    private int num_up;
    /**
     * 回放地址
     */
    private String url;
    private String stream;
    private String stream_rtmp;
    private String stream_hdl;
    private String stream_hls;
    private String stream_pic;
    private int share_yes;
    private String share_title;
    private String share_content;
    private String share_pic;
    private String share_link;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_cover_169() {
        return pic_cover_169;
    }

    public String getContent() {
        return content;
    }

    public String getFunction() {
        return function;
    }

    public int getStatus() {
        return status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public String getSdate_time() {
        return sdate_time;
    }

    public int getNum_user() {
        return num_user;
    }

    public int getNum_view() {
        return num_view;
    }

    public int getNum_up() {
        return num_up;
    }

    public String getUrl() {
        return url;
    }

    public String getStream() {
        return stream;
    }

    public String getStream_rtmp() {
        return stream_rtmp;
    }

    public String getStream_hdl() {
        return stream_hdl;
    }

    public String getStream_hls() {
        return stream_hls;
    }

    public String getStream_pic() {
        return stream_pic;
    }

    public int getShare_yes() {
        return share_yes;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getShare_link() {
        return share_link;
    }
}
