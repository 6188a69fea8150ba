/*
 * Plain holder for one banner entry: twelve String fields, each read and overwritten only through
 * its own getter and setter, with no checks, conversion or defaults, so any field never set stays
 * null. Flag-like values such as isvideo and is_open_buy are kept as raw strings, and whoever
 * reads them must interpret them.
 */
package com.sg.velnoto.bean;

public class Banner {
	private String id;
	private String name;
	private String video_type;
	private String url;
	private String bimage;
	private String burl;
	private String vid;
	private String url_sd;
	private String liveroomid;
	private String isvideo;
	private String is_open_buy;// 是否开启购物
	private String roomid;

	/**
	 * Accessor names keep the field's underscore, so video_type is reached through getVideo_type
	 * and setVideo_type.
	 */
	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBimage() {
		return bimage;
	}

	public void setBimage(String bimage) {
		this.bimage = bimage;
	}

	public String getBurl() {
		return burl;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	/**
	 * liveroomid and roomid are separate fields; setting one leaves the other unchanged.
	 */
	public String getLiveroomid() {
		return liveroomid;
	}

	public void setLiveroomid(String liveroomid) {
		this.liveroomid = liveroomid;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
