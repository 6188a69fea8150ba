package com.sg.velnoto.bean;

/**
 * 明星资讯
 */
public class StarBean {
	private String id;
	private String title;
	private String poster;
	private String rname;
	private String ctime;
	private String isimagearticle;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getIsimagearticle() {
		return isimagearticle;
	}

	public void setIsimagearticle(String isimagearticle) {
		this.isimagearticle = isimagearticle;
	}
}
