package com.sg.velnoto.bean;

import java.util.List;

/**
 * 原创视频栏目
 */
public class OriginalVideo {
	private String id;
	private String name;
	private String headimg;
	private String type;
	private List<Album> album;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Album> getAlbum() {
		return album;
	}

	public void setAlbum(List<Album> album) {
		this.album = album;
	}
}
