package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * 小刊分类
 */
public class JournalCateBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
