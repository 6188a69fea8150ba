package cn.zallelin.app.common.bean.content;

import java.io.Serializable;

/**
 * 当前用户对内容的操作：up 1 已点赞；note 1 已预约
 */
public class UserActBean implements Serializable {
    private int up;
    private int note;

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }
}
