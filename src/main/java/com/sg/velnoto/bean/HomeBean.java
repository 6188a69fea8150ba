/*
 * Holds one home-list item as ten String fields with plain getters and setters and only the
 * implicit no-argument constructor, so unset fields read as null.
 */
package com.sg.velnoto.bean;

public class HomeBean {
	/**
	 * cid and rid are independent fields, and nothing here ties or checks one against the other.
	 */
	private String cid;
	private String rid;
	private String rtitle;
	private String poster;
	/**
	 * isimagearticle is a String, so a never-set value reads as null rather than false.
	 */
	private String isimagearticle;
	private String rname;
	/**
	 * browsenum and praisenum are Strings returned exactly as set, so empty or non-numeric values
	 * pass through unchanged.
	 */
	private String browsenum;
	private String praisenum;
	private String ashareurl;
	private String describes;

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRtitle() {
		return rtitle;
	}

	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getIsimagearticle() {
		return isimagearticle;
	}

	public void setIsimagearticle(String isimagearticle) {
		this.isimagearticle = isimagearticle;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getBrowsenum() {
		return browsenum;
	}

	public void setBrowsenum(String browsenum) {
		this.browsenum = browsenum;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getAshareurl() {
		return ashareurl;
	}

	public void setAshareurl(String ashareurl) {
		this.ashareurl = ashareurl;
	}

}
