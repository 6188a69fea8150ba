package com.sg.velnoto.bean;

/**
 * 资讯
 */
public class Msg {
	private String rid;
	private String rtitle;
	private String poster;
	private String browsenum;
	private String praisenum;
	private String isimagearticle;
	private String ctime;
	private String original;
	private String torforiginal;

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

	public String getCtime() {
		return ctime;
	}

	public String getOriginal() {
		return original;
	}

	public String getTorforiginal() {
		return torforiginal;
	}

	public void setTorforiginal(String torforiginal) {
		this.torforiginal = torforiginal;
	}
}
