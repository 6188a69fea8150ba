package cn.zallelin.app.common.bean.ad;

import java.io.Serializable;
import java.util.List;

/**
 * 一个广告位：page_id、id 用于广告日志，data 为该位置的广告列表
 */
public class AdDataBean implements Serializable {
    private String id;
    private String page_id;
    private List<Data> data;

    public String getId() {
        return id;
    }

    public String getPage_id() {
        return page_id;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条广告：ad_type 见 AdType，link_type 见 CommonType，location 为插入位置（从 1 开始）
     */
    public static class Data implements Serializable {
        private String id;
        private String page_id;
        private String info_id;
        private int ad_type;
        private String name;
        private String pic;
        private String video;
        /**
         * 代码广告的富文本
         */
        private String code;
        private String link;
        private int link_type;
        private int location;

        public String getId() {
            return id;
        }

        public String getPage_id() {
            return page_id;
        }

        public void setPage_id(String page_id) {
            this.page_id = page_id;
        }

        public String getInfo_id() {
            return info_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideo() {
            return video;
        }

        public String getCode() {
            return code;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getLink_type() {
            return link_type;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public int getLocation() {
            return location;
        }
    }
}
