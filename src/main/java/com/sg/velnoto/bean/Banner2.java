/*
 * Holds ten String fields for a banner entry, each behind a plain getter and setter with no
 * validation. The field names match Banner's, except that video_type and url are absent.
 */
package com.sg.velnoto.bean;

/**
 * Banner2 does not extend Banner or share a type with it, so one cannot be passed where the other
 * is expected, and moving data between them means copying field by field.
 */
public class Banner2 {
	private String id;
	private String name;
	private String bimage;
	private String burl;
	private String vid;
	private String url_sd;

	/**
	 * isvideo is a String, so reading it before it is set returns null rather than false.
	 */
	private String isvideo;
	private String liveroomid;
	private String is_open_buy;// 是否开启购物
	private String roomid;

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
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

	public String getLiveroomid() {
		return liveroomid;
	}

	public void setLiveroomid(String liveroomid) {
		this.liveroomid = liveroomid;
	}
}
