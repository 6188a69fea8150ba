package cn.zallelin.app.common.bean.jingxuan;

import java.io.Serializable;
import java.util.List;

/**
 * 精选首页数据
 */
public class ContentHomeBean implements Serializable {
    private List<NewsBean> news;
    /**
     * 轮播图
     */
    private List<PushBean> push_focus;
    /**
     * 9宫格
     */
    private List<PushBean> push_link;
    /**
     * 广告板块
     */
    private List<PushBean> push_ad;
    /**
     * 公众号推荐
     */
    private List<PushBean> push_up;

    public List<NewsBean> getNews() {
        return news;
    }

    public List<PushBean> getPush_focus() {
        return push_focus;
    }

    public List<PushBean> getPush_link() {
        return push_link;
    }

    public List<PushBean> getPush_ad() {
        return push_ad;
    }

    public List<PushBean> getPush_up() {
        return push_up;
    }
}
