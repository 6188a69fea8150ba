package cn.zallelin.app.common.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、缩略图、链接；shareContent 与 androidLink 用于海报和小程序分享
 */
public class ShareBean implements Serializable {
    private String title;
    private String desc;
    private String imageUrl;
    private String link;
    private String shareContent;
    private String androidLink;
    /**
     * 小程序原始 id，未设置时为 null
     */
    private String username;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }

    public String getUsername() {
        return username;
    }
}
