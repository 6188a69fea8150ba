/*
 * Bundles a live item's detail: a LiveInfoBean, its comment list, the user's action state and a
 * ConfigBean, through plain getters and setters that keep references as given. Unlike
 * ArticleDetailBean and VideoDetailBean it has no list of related items.
 */
package cn.zallelin.app.common.bean.content;

import cn.zallelin.app.common.bean.ConfigBean;

import java.io.Serializable;
import java.util.List;

public class LiveDetailBean implements Serializable
{
    private LiveInfoBean info;
    private List<CommentBean> comment;
    private UserActBean user_act;
    private ConfigBean config; // ios_show_ad是否IOS端显示广告，0不显示，1显示

    public LiveInfoBean getInfo()
    {
        return info;
    }

    public void setInfo(LiveInfoBean info)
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

    public ConfigBean getConfig()
    {
        return config;
    }

    public void setConfig(ConfigBean config)
    {
        this.config = config;
    }
}
