/*
 * Carries one media item as sixteen String fields with plain getters and setters and only the
 * implicit no-argument constructor, so a new instance has every field null. play_num, browsenum,
 * praisenum and air_time are returned exactly as set, since nothing here parses or checks them.
 */
package com.sg.velnoto.bean;

/**
 * Shares its sixteen field names with Cate_recommand but no supertype, so moving data between the
 * two means copying each field. Cate_recommand's extra display_type has no counterpart here.
 */
public class MediaBean {

	private String id;
	private String title;
	private String poster;
	private String rname;
	private String air_time;
	private String play_num;
	private String roomid;
	private String isvideo;
	private String liveroomid;
	private String url_sd;
	/**
	 * isimagearticle is all lower case, giving getIsimagearticle and setIsimagearticle, unlike
	 * JMTatil's isImageArticle.
	 */
	private String isimagearticle;
	private String url;
	private String browsenum;
	private String praisenum;
	/**
	 * attach_type is free-form text, and no allowed values are enforced here.
	 */
	private String attach_type;
	/**
	 * is_open_buy is a String, so an unset value reads as null rather than false.
	 */
	private String is_open_buy;

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getPlay_num() {
		return play_num;
	}

	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}

	public String getAir_time() {
		return air_time;
	}

	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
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

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBrowsenum() {
		return browsenum;
	}

	public void setBrowsenum(String browsenum) {
		this.browsenum = browsenum;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getIsimagearticle() {
		return isimagearticle;
	}

	public void setIsimagearticle(String isimagearticle) {
		this.isimagearticle = isimagearticle;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public void setAttach_type(String attach_type) {
		this.attach_type = attach_type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
