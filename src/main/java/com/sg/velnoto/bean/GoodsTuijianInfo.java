package com.sg.velnoto.bean;

/**
 * 推荐商品
 */
public class GoodsTuijianInfo {
	private String id;
	private String gid;
	private String poster;
	private String sale_price;
	private String gname;
	private String rname;

	public GoodsTuijianInfo(String id, String gid, String poster, String sale_price, String gname, String rname) {
		this.id = id;
		this.gid = gid;
		this.poster = poster;
		this.sale_price = sale_price;
		this.gname = gname;
		this.rname = rname;
	}

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getPoster() {
		return poster;
	}

	public String getGname() {
		return gname;
	}

	public String getSale_price() {
		return sale_price;
	}

	public String getRname() {
		return rname;
	}
}
