package com.sg.velnoto.bean;

/**
 * 推荐明星
 */
public class Star_Recommend {
	private String id;
	private String name;
	private String head_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
}
