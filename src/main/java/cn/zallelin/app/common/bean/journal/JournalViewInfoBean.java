/*
 * Describes one journal issue for the view screen: identity, titles, images, dates, counters,
 * share settings, purchase and subscription state, VIP and renewal status, an h5 value and a
 * layout mode. Every field is private, with a getter and setter that store and return the value
 * unchanged. Most state codes are kept as strings, while share_yes and buy_type are ints, so
 * callers compare the former with string literals and the latter with numbers.
 */
package cn.zallelin.app.common.bean.journal;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike JournalBean and JournalPushBean, id and the counters here are strings rather than ints,
 * so numeric use needs parsing, and a null or non-numeric value must be handled.
 */
public class JournalViewInfoBean implements Serializable {

    //期刊id
    private String id;
    //期刊标题
    private String name;
    //期刊封面
    private String pic_cover;
    //期刊主画面
    private String pic_view_cover;
    //期刊背景画面
    private List<String> pic_view_bg;
    //发行时间
    private String pdate;
    /**
     * 是否分享
     * 1：是
     * 0：否
     */
    private int share_yes;
    //分享标题
    private String share_title;
    //分享图片
    private String share_pic;
    //分享描述
    private String share_content;
    //点赞数
    private String num_ding;
    //浏览次数
    private String num_view;
    //评论数
    private String num_comment;
    /**
     * 是否购买
     *
     * 0:未购买/未订阅
     * 1:已购买
     * 2:已订阅
     */
    private String buy;
    /**
     * 订阅类型
     * <p>
     * 1:前期订阅入口
     * 2:本期订阅入口
     */
    private String subscribe;
    /**
     * active is a free string, and nothing here constrains or interprets its value.
     */
    private String active;
    //期刊子标题
    private String subname;
    //背景音乐
    private String bgmusic;
    /**
     * 是否VIP
     * 0：否
     * 1：是
     */
    private String vip;
    /**
     * 会员状态0可订阅，可续订
     * 1已订阅
     * 2可重新订阅(会员状态失效)
     * 3可重新订阅，可续订（可续订状态失效）
     */
    private String ytype;
    /**
     * 到期时间
     */
    private String ydate_time;
    //H5路径
    private String h5;
    //1九宫格模式 2长图分页模式
    private int buy_type ;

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

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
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

    /**
     * The counters come back as strings; for example, Integer.parseInt(getNum_view()) throws
     * NumberFormatException on null or non-numeric text.
     */
    public String getNum_ding() {
        return num_ding;
    }

    public void setNum_ding(String num_ding) {
        this.num_ding = num_ding;
    }

    public String getNum_view() {
        return num_view;
    }

    public void setNum_view(String num_view) {
        this.num_view = num_view;
    }

    public String getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(String num_comment) {
        this.num_comment = num_comment;
    }

    /**
     * Returns the code as a String, so checks use equals, for example "2".equals(getBuy()), which
     * is also null-safe when buy was never set.
     */
    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    /**
     * This is also a string code, and a null result means the field was never set, which matches
     * none of the listed codes.
     */
    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getBgmusic() {
        return bgmusic;
    }

    public void setBgmusic(String bgmusic) {
        this.bgmusic = bgmusic;
    }

    /**
     * vip is a String code while share_yes is an int, so the two yes/no flags need different
     * comparisons.
     */
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * ytype and ydate_time are stored independently, and nothing here keeps the expiry time
     * consistent with the status code.
     */
    public String getYtype() {
        return ytype;
    }

    public void setYtype(String ytype) {
        this.ytype = ytype;
    }

    public String getYdate_time() {
        return ydate_time;
    }

    public void setYdate_time(String ydate_time) {
        this.ydate_time = ydate_time;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    /**
     * buy_type is a primitive int, so an unset value reads 0, which is neither of the listed
     * modes, and callers must handle it.
     */
    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }
}
