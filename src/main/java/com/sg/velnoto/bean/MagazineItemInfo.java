package com.sg.velnoto.bean;

/**
 * 杂志
 */
public class MagazineItemInfo {
	private String orderid;
	private String id;
	private String name;
	private String poster;
	private String on_time;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setOn_time(String on_time) {
		this.on_time = on_time;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPoster() {
		return poster;
	}

	public String getOn_time() {
		return on_time;
	}
}
