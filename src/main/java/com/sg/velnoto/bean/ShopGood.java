/*
 * Mutable item record that extends Base and holds thirteen string fields plus a selection flag,
 * each with a plain getter and setter. Values are stored exactly as given, with no parsing or
 * checks, so every string field is null until set. It is the element type of ShopBrand's list, and
 * ShopBrand's toString prints each item through this class's toString.
 */
package com.sg.velnoto.bean;

public class ShopGood extends Base {
    private String shopid;
    private String supplyid;
    private String gid;
    private String keystr;
    private String gname;
    private String poster;
    /**
     * Price kept as text, so any sum or comparison requires the caller to parse it, which fails on
     * null or malformed values.
     */
    private String sale_price;
    /**
     * Quantity held as a string with the same parsing burden as the price.
     */
    private String goodnumber;
    private String rname;
    /**
     * id and gid are separate fields; neither is derived from or checked against the other.
     */
    private String id;
    private String upstatus;
    private String andedit;
    private String shareurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAndedit() {
        return andedit;
    }

    public void setAndedit(String andedit) {
        this.andedit = andedit;
    }

    public String getUpstatus() {
        return upstatus;
    }

    public void setUpstatus(String upstatus) {
        this.upstatus = upstatus;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    // 是否为选中状态
    private boolean isChoosed;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getSupplyid() {
        return supplyid;
    }

    public void setSupplyid(String supplyid) {
        this.supplyid = supplyid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getKeystr() {
        return keystr;
    }

    public void setKeystr(String keystr) {
        this.keystr = keystr;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getGoodnumber() {
        return goodnumber;
    }

    public void setGoodnumber(String goodnumber) {
        this.goodnumber = goodnumber;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    /**
     * The flag behind this getter is a primitive boolean declared among the accessors above, so it
     * reads false until setChoosed(true) is called.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }

    @Override
    public String toString() {
        // Prints every string field except id and shareurl, plus isChoosed as true or false; unset
        // fields appear as "null".
        return "ShopGood [shopid=" + shopid + ", supplyid=" + supplyid
                + ", gid=" + gid + ", keystr=" + keystr + ", gname=" + gname
                + ", poster=" + poster + ", sale_price=" + sale_price
                + ", goodnumber=" + goodnumber + ", rname=" + rname
                + ", isChoosed=" + isChoosed +",upstatus="+upstatus+",andedit="+andedit+ "]";
    }
}
