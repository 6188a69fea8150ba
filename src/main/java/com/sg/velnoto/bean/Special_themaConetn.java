package com.sg.velnoto.bean;

/**
 * 专题内容
 */
public class Special_themaConetn {
	private String img;
	private String describes;
	private String id;
	private String name;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
