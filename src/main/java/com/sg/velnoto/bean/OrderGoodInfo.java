package com.sg.velnoto.bean;

/**
 * 订单中的商品
 */
public class OrderGoodInfo {
	private String id;
	private String gname;
	private String buynums;
	private String keystr;
	private String poster;
	private String rname;
	private String sale_price;
	private String gid;
	private String supplyid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setSupplyid(String supplyid) {
		this.supplyid = supplyid;
	}
}
