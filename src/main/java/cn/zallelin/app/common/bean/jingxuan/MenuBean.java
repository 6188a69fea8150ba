package cn.zallelin.app.common.bean.jingxuan;

import java.io.Serializable;
import java.util.List;

/**
 * 精选的一个栏目及其内容列表
 */
public class MenuBean implements Serializable {
    private String id;
    private List<NewsBean> news;

    public String getId() {
        return id;
    }

    public List<NewsBean> getNews() {
        return news;
    }
}
