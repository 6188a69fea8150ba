/*
 * Describes one goods line as ten fields. The constructor fills eight of them, and ischoosed and
 * status change only through their setters. toString prints every field.
 */
package com.sg.velnoto.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping fields changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class GoodInfo implements Serializable {
	private String gid;//商品ID
	private String gname;//商品名称
	private String buynums;//购买数量
	/**
	 * As a primitive boolean this starts false until setIschoosed is called; its getter is
	 * isIschoosed.
	 */
	private boolean ischoosed;//是否被选中
    private String keystr;// 商品对应的唯一标示
	private String poster;//商品图片地址
	private String rname;//品牌
	private String sale_price;//售价
	private String supplyid;//商家id
	private int status; //商品的状态

	/**
	 * Arguments follow the field order, skipping ischoosed; status is not a parameter, so a
	 * freshly built object reports status 0 until setStatus runs.
	 */
	public GoodInfo(String gid, String gname, String buynums, String keystr, String poster, String rname, String sale_price, String supplyid) {
		this.gid = gid;
		this.gname = gname;
		this.buynums = buynums;
		this.keystr = keystr;
		this.poster = poster;
		this.rname = rname;
		this.sale_price = sale_price;
		this.supplyid = supplyid;
		this.status = status;
	}


	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public String getBuynums() {
		return buynums;
	}

	public void setBuynums(String buynums) {
		this.buynums = buynums;
	}

	public boolean isIschoosed() {
		return ischoosed;
	}

	public void setIschoosed(boolean ischoosed) {
		this.ischoosed = ischoosed;
	}

	public String getKeystr() {
		return keystr;
	}

	public void setKeystr(String keystr) {
		this.keystr = keystr;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getSupplyid() {
		return supplyid;
	}

	public void setSupplyid(String supplyid) {
		this.supplyid = supplyid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Lists all ten fields in declaration order; a field added later must be appended here by hand
	 * to appear.
	 */
	@Override
	public String toString() {
		return "GoodInfo [gid=" + gid + ", gname=" + gname + ", buynums=" + buynums + ", ischoosed=" + ischoosed + ", keystr=" + keystr + ", poster=" + poster + ", rname=" + rname + ", sale_price=" + sale_price + ", supplyid=" + supplyid + ", status=" + status + "]";
	}
}
