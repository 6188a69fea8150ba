package cn.zallelin.app.common.bean.mine;

import java.io.Serializable;
import java.util.List;

/**
 * 我的评论列表
 */
public class ICommentBean implements Serializable {
    private List<ICommentInfo> comment;

    public List<ICommentInfo> getComment() {
        return comment;
    }
}
