package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 一个购买选项
 */
public class JournalBuyListInfoBean implements Serializable {
    private String id;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
