package cn.zallelin.app.common.bean;

import java.io.Serializable;

/**
 * 接口返回的页面配置：分享文案、下载链接和各类内容的分享名称
 */
public class ConfigBean implements Serializable {
    private String name;
    private String share_content;
    private String android_link;
    private String article_share_name;
    private String live_share_name;
    private String vod_share_name;

    public String getName() {
        return name;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getAndroid_link() {
        return android_link;
    }

    public String getArticle_share_name() {
        return article_share_name;
    }

    public String getLive_share_name() {
        return live_share_name;
    }

    public String getVod_share_name() {
        return vod_share_name;
    }
}
