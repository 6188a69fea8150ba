/*
 * Holds one feed entry as plain mutable state: ids, a title, cover images, a publish date,
 * counters, share settings, media and author fields, and an optional ad payload. Every field is
 * read and written only through its getter and setter, with no validation, copying or derived
 * values, so a caller gets back exactly what was stored. It implements Serializable without a
 * declared serialVersionUID, so the serialization id comes from the class shape. Adding or
 * removing fields therefore makes previously serialized instances fail to load.
 */
package cn.zallelin.app.common.bean.jingxuan;

import cn.zallelin.app.common.bean.ad.AdDataBean;

import java.io.Serializable;

public class NewsBean implements Serializable {
    private int id;
    private String name;
    private String pic_cover;
    /**
     * pic_cover and pic_cover_169 are separate fields with separate setters, and setting one never
     * fills the other, so code that needs either image must null-check both.
     */
    private String pic_cover_169;
    /**
     * type and the counters below are primitive ints, so an entry that never had them set reads 0,
     * which looks the same as a real zero.
     */
    private int type;
    private String pdate;
    private int num_view;
    private int num_up;
    private int num_comment;
    private int num_ding;
    private int num_user;
    /**
     * share_yes is a plain int, not a boolean, and nothing here limits its range, so callers
     * compare it against whatever codes they expect.
     */
    private int share_yes;
    private String share_title;
    private String share_pic;
    private String share_content;
    private String function;
    private int cate_id;
    private int data_id;
    private String video;
    private int author_id;
    private String author_name;
    private String link;
    /**
     * isAd and adData are independent: setAd(true) neither needs nor creates adData, and setting
     * adData does not change isAd, so callers keep the two consistent themselves.
     */
    private boolean isAd;
    /**
     * Java serialization of this bean also writes adData when it is non-null, so AdDataBean.Data
     * must be Serializable for that to succeed.
     */
    private AdDataBean.Data adData;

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

    public String getPic_cover() {
        return pic_cover;
    }

    public void setPic_cover(String pic_cover) {
        this.pic_cover = pic_cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public int getNum_view() {
        return num_view;
    }

    public void setNum_view(int num_view) {
        this.num_view = num_view;
    }

    public int getNum_up() {
        return num_up;
    }

    public void setNum_up(int num_up) {
        this.num_up = num_up;
    }

    public int getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(int num_comment) {
        this.num_comment = num_comment;
    }

    public int getNum_ding() {
        return num_ding;
    }

    public void setNum_ding(int num_ding) {
        this.num_ding = num_ding;
    }

    public int getNum_user() {
        return num_user;
    }

    public void setNum_user(int num_user) {
        this.num_user = num_user;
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

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getPic_cover_169() {
        return pic_cover_169;
    }

    public void setPic_cover_169(String pic_cover_169) {
        this.pic_cover_169 = pic_cover_169;
    }

    /**
     * The accessor pair isAd()/setAd() exposes the bean property ad while the field is named isAd,
     * so accessor-based and field-based mapping use different names for it.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public AdDataBean.Data getAdData() {
        return adData;
    }

    public void setAdData(AdDataBean.Data adData) {
        this.adData = adData;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
