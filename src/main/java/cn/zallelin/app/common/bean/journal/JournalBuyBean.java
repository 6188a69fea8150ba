/*
 * Groups the data for a journal purchase screen: a user id, a ConfigBean, a JournalBuyInfoBean,
 * two text notices and a list of purchasable options. Each is stored and returned unchanged
 * through its accessor pair.
 */
package cn.zallelin.app.common.bean.journal;

import cn.zallelin.app.common.bean.ConfigBean;

import java.util.List;

/**
 * Unlike the other journal beans, this class does not implement Serializable, so passing an
 * instance through Java serialization throws NotSerializableException.
 */
public class JournalBuyBean {

    private String uid;
    private ConfigBean config;
    private JournalBuyInfoBean info;
    private String buy_desc;
    private String buy_applet_notice;
    /**
     * buy_list stays null until it is set, and the getter returns the stored list itself, not a
     * copy.
     */
    private List<JournalBuyListInfoBean> buy_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public JournalBuyInfoBean getInfo() {
        return info;
    }

    public void setInfo(JournalBuyInfoBean info) {
        this.info = info;
    }

    public String getBuy_desc() {
        return buy_desc;
    }

    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public String getBuy_applet_notice() {
        return buy_applet_notice;
    }

    public void setBuy_applet_notice(String buy_applet_notice) {
        this.buy_applet_notice = buy_applet_notice;
    }

    public List<JournalBuyListInfoBean> getBuy_list() {
        return buy_list;
    }

    public void setBuy_list(List<JournalBuyListInfoBean> buy_list) {
        this.buy_list = buy_list;
    }

}
