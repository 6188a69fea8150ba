package cn.zallelin.app.common.bean.content;

import cn.zallelin.app.common.bean.ConfigBean;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表页数据
 */
public class MoreCommentBean implements Serializable {
    private ConfigBean config;
    private List<CommentBean> comment;

    public ConfigBean getConfig() {
        return config;
    }

    public List<CommentBean> getComment() {
        return comment;
    }
}
