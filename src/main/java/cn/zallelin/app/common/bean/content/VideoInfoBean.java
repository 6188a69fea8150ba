package cn.zallelin.app.common.bean.content;

/**
 * 视频详情的视频信息：文章正文信息之外还有封面、视频地址和简介
 */
public class VideoInfoBean extends ArticleInfoBean {
    private String pic_cover_169;
    private String video;
    private String content;

    public String getPic_cover_169() {
        return pic_cover_169;
    }

    public String getVideo() {
        return video;
    }

    public String getContent() {
        return content;
    }
}
