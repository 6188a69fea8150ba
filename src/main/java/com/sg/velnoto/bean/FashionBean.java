package com.sg.velnoto.bean;

/**
 * 时尚资讯
 */
public class FashionBean {
	private String rid;
	private String rtitle;
	private String rname;
	private String poster;
	private String browsenum;
	private String praisenum;
	private String isimagearticle;
	private String cid;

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

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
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

	public String getIsimagearticle() {
		return isimagearticle;
	}

	public void setIsimagearticle(String isimagearticle) {
		this.isimagearticle = isimagearticle;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
