package com.sg.velnoto.bean;

import java.util.List;

/**
 * 品牌分组(头)
 */
public class BrandheadInfo {
	private String id;
	private String name;
	private String img;
	private List<Brand_item_brandlistInfo> branditemList;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setBranditemList(List<Brand_item_brandlistInfo> branditemList) {
		this.branditemList = branditemList;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public List<Brand_item_brandlistInfo> getBranditemList() {
		return branditemList;
	}
}
