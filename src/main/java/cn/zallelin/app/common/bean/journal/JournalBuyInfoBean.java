package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 购买页上的小刊信息
 */
public class JournalBuyInfoBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
