package com.sg.velnoto.bean;

/**
 * 直播商品
 */
public class LiveShopingInfo {
	private String id;
	private String gid;
	private String gname;
	private String poster;
	private String sale_price;
	private String url;
	private String rname;

	public LiveShopingInfo(String id, String gid, String gname, String poster, String sale_price, String url) {
		this.id = id;
		this.gid = gid;
		this.gname = gname;
		this.poster = poster;
		this.sale_price = sale_price;
		this.url = url;
	}

	public LiveShopingInfo(String id, String gid, String gname, String poster, String sale_price, String url, String rname) {
		this.id = id;
		this.gid = gid;
		this.gname = gname;
		this.poster = poster;
		this.sale_price = sale_price;
		this.url = url;
		this.rname = rname;
	}

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public String getUrl() {
		return url;
	}

	public String getPoster() {
		return poster;
	}

	public String getSale_price() {
		return sale_price;
	}
}
