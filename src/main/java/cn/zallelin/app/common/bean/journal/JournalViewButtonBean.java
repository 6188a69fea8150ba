/*
 * Holds three JournalViewButtonInfoBean slots named read, buy and share, each set and read on its
 * own. An unset slot stays null, so callers check each one before use.
 */
package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;

/**
 * Serializing this bean also serializes the three slots, so JournalViewButtonInfoBean must be
 * Serializable.
 */
public class JournalViewButtonBean implements Serializable {

    private JournalViewButtonInfoBean read;
    private JournalViewButtonInfoBean buy;
    private JournalViewButtonInfoBean share;

    public JournalViewButtonInfoBean getRead() {
        return read;
    }

    public void setRead(JournalViewButtonInfoBean read) {
        this.read = read;
    }

    public JournalViewButtonInfoBean getBuy() {
        return buy;
    }

    public void setBuy(JournalViewButtonInfoBean buy) {
        this.buy = buy;
    }

    public JournalViewButtonInfoBean getShare() {
        return share;
    }

    public void setShare(JournalViewButtonInfoBean share) {
        this.share = share;
    }

}
