/*
 * Holds one journal issue with its titles, images, dates, counters, purchase state, sharing
 * settings and a list of subscription entries. Each private field is reached only through a getter
 * and setter that store and return the value as given. The lists are not copied defensively, so
 * mutating a returned list changes this bean's contents. It is Serializable with no declared
 * serialVersionUID, so changing the field set breaks reading of older serialized forms.
 */
package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;
import java.util.List;

public class JournalBean implements Serializable {

    private int id;
    private String name;
    private String subname;
    private String pic_cover;
    private String pic_view_cover;
    /**
     * pic_view_bg is a list of strings here but a single String in JournalPushBean, so copying
     * between the two types needs an explicit conversion.
     */
    private List<String> pic_view_bg;
    private String pic_gd;
    /**
     * pdate and pdate_time are separate strings that are never parsed here, so their format is
     * whatever the supplier stored.
     */
    private String pdate;
    private int num_ding;
    private int num_view;
    private int num_comment;
    /**
     * buy is an int that defaults to 0 when unset, while JournalViewInfoBean keeps the same name
     * as a String, so values moving between them must be parsed or formatted.
     */
    private int buy;
    private String bgmusic;
    private int share_yes;
    private String share_title;
    private String share_pic;
    private String share_content;
    private String share_link;
    private String pdate_time;
    /**
     * For Java serialization to succeed, the runtime list and every JournalSubscribeBean in it
     * must be serializable. A null list is written as null.
     */
    private List<JournalSubscribeBean> subscribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getPic_cover() {
        return pic_cover;
    }

    public void setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
    }

    public String getPic_view_cover() {
        return pic_view_cover;
    }

    public void setPic_view_cover(String pic_view_cover) {
        this.pic_view_cover = pic_view_cover;
    }

    public List<String> getPic_view_bg() {
        return pic_view_bg;
    }

    public void setPic_view_bg(List<String> pic_view_bg) {
        this.pic_view_bg = pic_view_bg;
    }

    public String getPic_gd() {
        return pic_gd;
    }

    public void setPic_gd(String pic_gd) {
        this.pic_gd = pic_gd;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public int getNum_ding() {
        return num_ding;
    }

    public void setNum_ding(int num_ding) {
        this.num_ding = num_ding;
    }

    public int getNum_view() {
        return num_view;
    }

    public void setNum_view(int num_view) {
        this.num_view = num_view;
    }

    public int getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(int num_comment) {
        this.num_comment = num_comment;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public String getBgmusic() {
        return bgmusic;
    }

    public void setBgmusic(String bgmusic) {
        this.bgmusic = bgmusic;
    }

    public int getShare_yes() {
        return share_yes;
    }

    public void setShare_yes(int share_yes) {
        this.share_yes = share_yes;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getPdate_time() {
        return pdate_time;
    }

    public void setPdate_time(String pdate_time) {
        this.pdate_time = pdate_time;
    }

    public List<JournalSubscribeBean> getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(List<JournalSubscribeBean> subscribe) {
        this.subscribe = subscribe;
    }
}
