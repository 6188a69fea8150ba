package com.sg.velnoto.bean;

/**
 * 品牌
 */
public class Brand_item_brandlistInfo {
	private String id;
	private String rname;
	private String picture;
	private String icon_img;
	private String is_jump_links;
	private String official_links;

	public void setId(String id) {
		this.id = id;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setIcon_img(String icon_img) {
		this.icon_img = icon_img;
	}

	public void setIs_jump_links(String is_jump_links) {
		this.is_jump_links = is_jump_links;
	}

	public void setOfficial_links(String official_links) {
		this.official_links = official_links;
	}

	public String getId() {
		return id;
	}

	public String getPicture() {
		return picture;
	}

	public String getRname() {
		return rname;
	}

	public String getIs_jump_links() {
		return is_jump_links;
	}

	public String getOfficial_links() {
		return official_links;
	}
}
