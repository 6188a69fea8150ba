/*
 * Bundles a video item's detail: a VideoInfoBean, related NewsBean items, the comment list, the
 * user's action state and a ConfigBean. It has the same layout as ArticleDetailBean except for the
 * type of info. Each accessor stores or returns the reference unchanged, so fields stay null until
 * set and lists are shared with the caller.
 */
package cn.zallelin.app.common.bean.content;

import cn.zallelin.app.common.bean.ConfigBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;

import java.io.Serializable;
import java.util.List;

public class VideoDetailBean implements Serializable
{
    private VideoInfoBean info;
    private List<NewsBean> relation;//相关推荐
    private List<CommentBean> comment;
    private UserActBean user_act;
    private ConfigBean config; // ios_show_ad是否IOS端显示广告，0不显示，1显示

    public VideoInfoBean getInfo()
    {
        return info;
    }

    public void setInfo(VideoInfoBean info)
    {
        this.info = info;
    }

    public List<NewsBean> getRelation()
    {
        return relation;
    }

    public void setRelation(List<NewsBean> relation)
    {
        this.relation = relation;
    }

    public List<CommentBean> getComment()
    {
        return comment;
    }

    public void setComment(List<CommentBean> comment)
    {
        this.comment = comment;
    }

    public UserActBean getUser_act()
    {
        return user_act;
    }

    public void setUser_act(UserActBean user_act)
    {
        this.user_act = user_act;
    }

    public ConfigBean getConfig()
    {
        return config;
    }

    public void setConfig(ConfigBean config)
    {
        this.config = config;
    }
}
