package com.sg.velnoto.bean;

/**
 * 标题(分类标签)
 */
public class BiaoTi {
	private String id;
	private String name;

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
}
