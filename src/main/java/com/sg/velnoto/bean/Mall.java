package com.sg.velnoto.bean;

/**
 * 积分商城商品
 */
public class Mall {
	private String gname;
	private String poster;
	private String rname;
	private String integral_change;
	private String id;
	private String gid;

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

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getIntegral_change() {
		return integral_change;
	}

	public void setIntegral_change(String integral_change) {
		this.integral_change = integral_change;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}
}
