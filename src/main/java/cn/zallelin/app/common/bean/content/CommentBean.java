package cn.zallelin.app.common.bean.content;

import java.io.Serializable;

/**
 * 一条评论：up 为 1 表示我已点赞
 */
public class CommentBean implements Serializable {
    private String id;
    private String username;
    private String avatar;
    private String content;
    private String time;
    private int up;
    private int num_up;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getNum_up() {
        return num_up;
    }

    public void setNum_up(int num_up) {
        this.num_up = num_up;
    }
}
