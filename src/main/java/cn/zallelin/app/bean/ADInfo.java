/*
 * Holds one image URL for a rotating advertisement banner.
 */
package cn.zallelin.app.bean;

/**
 * 图片轮换广告
 */
public class ADInfo {
    String url;
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
