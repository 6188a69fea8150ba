package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;
import java.util.List;

/**
 * 明星订阅页数据
 */
public class StarSubscribeBean implements Serializable {
    private JournalBean info;
    private List<Star> star;

    public JournalBean getInfo() {
        return info;
    }

    public List<Star> getStar() {
        return star;
    }

    /**
     * 可订阅的明星
     */
    public static class Star implements Serializable {
        private String id;
        private String name;
        private String avatar;
        private int num_ding;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getNum_ding() {
            return num_ding;
        }
    }
}
