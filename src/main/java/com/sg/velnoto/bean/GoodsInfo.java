package com.sg.velnoto.bean;

/**
 * 商品
 */
public class GoodsInfo {
	private String gid;
	private String gname;
	private String id;
	private String poster;
	private String sale_price;
	private String spu_change_links;
	private String rname;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSpu_change_links() {
		return spu_change_links;
	}

	public void setSpu_change_links(String spu_change_links) {
		this.spu_change_links = spu_change_links;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRname() {
		return rname;
	}
}
