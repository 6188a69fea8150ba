package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 小刊封面页按钮状态：-1 隐藏；阅读按钮 1 正常阅读、2 兑换、3 预售
 */
public class JournalViewButtonInfoBean implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
