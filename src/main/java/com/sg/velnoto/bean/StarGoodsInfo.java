package com.sg.velnoto.bean;

import java.util.List;

/**
 * 明星商品分组
 */
public class StarGoodsInfo {
	private String id;
	private String name;
	private String img;
	private List<ClassifyAllcateInfo> branditemList;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setBranditemList(List<ClassifyAllcateInfo> branditemList) {
		this.branditemList = branditemList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public List<ClassifyAllcateInfo> getBranditemList() {
		return branditemList;
	}
}
