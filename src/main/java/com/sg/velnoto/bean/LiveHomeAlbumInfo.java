package com.sg.velnoto.bean;

/**
 * 直播专辑
 */
public class LiveHomeAlbumInfo {
	private String id;
	private String name;
	private String bgimg;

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

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
}
