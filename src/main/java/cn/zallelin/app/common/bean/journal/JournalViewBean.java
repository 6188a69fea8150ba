/*
 * Bundles what a journal view needs: a ConfigBean, the issue's JournalViewInfoBean, and the
 * JournalViewButtonBean with its read, buy and share buttons. Each is held by reference through
 * plain accessors, and any of the three may be null until it is set.
 */
package cn.zallelin.app.common.bean.journal;

import cn.zallelin.app.common.bean.ConfigBean;

import java.io.Serializable;

public class JournalViewBean implements Serializable {

    private ConfigBean config;
    private JournalViewInfoBean info;
    private JournalViewButtonBean button;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public JournalViewInfoBean getInfo() {
        return info;
    }

    public void setInfo(JournalViewInfoBean info) {
        this.info = info;
    }

    public JournalViewButtonBean getButton() {
        return button;
    }

    public void setButton(JournalViewButtonBean button) {
        this.button = button;
    }

}
