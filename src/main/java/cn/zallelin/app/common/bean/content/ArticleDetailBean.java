/*
 * Bundles an article's detail: its info, the comment list, the user's action state, a list of
 * related NewsBean items and a ConfigBean. Every field is private with accessors that store and
 * return references as given, so the lists are shared with the caller, not copied, and any field
 * may be null until set.
 */
package cn.zallelin.app.common.bean.content;

import cn.zallelin.app.common.bean.ConfigBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;

import java.io.Serializable;
import java.util.List;

public class ArticleDetailBean implements Serializable
{
    private ArticleInfoBean info;
    private List<CommentBean> comment;
    private UserActBean user_act;
    private List<NewsBean> relation;//相关推荐
    private ConfigBean config; // ios_show_ad是否IOS端显示广告，0不显示，1显示

    public ArticleInfoBean getInfo()
    {
        return info;
    }

    public void setInfo(ArticleInfoBean info)
    {
        this.info = info;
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

    /**
     * Returns the same list object passed to setRelation, so changes made through it show up here
     * too.
     */
    public List<NewsBean> getRelation()
    {
        return relation;
    }

    public void setRelation(List<NewsBean> relation)
    {
        this.relation = relation;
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
