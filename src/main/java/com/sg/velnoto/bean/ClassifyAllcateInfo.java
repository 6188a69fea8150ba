package com.sg.velnoto.bean;

/**
 * 分类
 */
public class ClassifyAllcateInfo {
	private String id;
	private String cname;
	private String pid;
	private String img;

	public ClassifyAllcateInfo(String id, String cname, String pid, String img) {
		this.id = id;
		this.cname = cname;
		this.pid = pid;
		this.img = img;
	}

	public String getId() {
		return id;
	}

	public String getCname() {
		return cname;
	}

	public String getImg() {
		return img;
	}
}
