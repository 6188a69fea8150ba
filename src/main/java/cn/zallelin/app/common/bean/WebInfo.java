package cn.zallelin.app.common.bean;

import java.io.Serializable;

/**
 * WebActivity 打开的网页：标题、地址及分享信息
 */
public class WebInfo implements Serializable {
    private String title;
    private String url;
    /**
     * true 时标题固定为 title，否则显示网页自己的标题
     */
    private boolean showTitle;
    private boolean showShare;
    private String share_content;
    private String share_pic;
    private int share_type;
    private int share_id;

    public WebInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public WebInfo(String title, String url, boolean showShare) {
        this.title = title;
        this.url = url;
        this.showShare = showShare;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public int getShare_type() {
        return share_type;
    }

    public void setShare_type(int share_type) {
        this.share_type = share_type;
    }

    public int getShare_id() {
        return share_id;
    }

    public void setShare_id(int share_id) {
        this.share_id = share_id;
    }
}
