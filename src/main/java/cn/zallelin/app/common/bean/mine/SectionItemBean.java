package cn.zallelin.app.common.bean.mine;

import java.io.Serializable;

/**
 * “我的”页的一行：名称和未读消息数
 */
public class SectionItemBean implements Serializable {
    private String name;
    private int msgNum;

    public SectionItemBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
