/*
 * Carries one item's detail as twenty String fields, each with a getter and setter that store and
 * return the value unchanged. It has the media fields of MediaBean except browsenum, praisenum and
 * attach_type, and adds several *_num values. Because everything is a String, nothing here parses,
 * sums or validates values, and unset fields stay null.
 */
package com.sg.velnoto.bean;

public class JMTatil {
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
	 * Spelled isImageArticle with capitals, so its accessors are getIsImageArticle and
	 * setIsImageArticle. MediaBean, HomeBean and Cate_recommand use the getIsimagearticle form, so
	 * code that maps fields by name must use this spelling.
	 */
	private String isImageArticle;
	private String url;
	/**
	 * com_num and comment_num are two independent fields; setting one does not update the other.
	 */
	private String com_num;
	/**
	 * praise_num has an underscore, unlike praisenum in MediaBean and HomeBean, so the two
	 * spellings are not matched by name.
	 */
	private String praise_num;
	private String share_num;
	private String comment_num;
	private String integral_num;
	/**
	 * follow_num and see_num, like every count here, are Strings and need parsing before any
	 * arithmetic.
	 */
	private String follow_num;
	private String see_num;
	private String is_open_buy;// 是否开启购物

	public String getAir_time() {
		return air_time;
	}

	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getPlay_num() {
		return play_num;
	}

	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getLiveroomid() {
		return liveroomid;
	}

	public void setLiveroomid(String liveroomid) {
		this.liveroomid = liveroomid;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsImageArticle() {
		return isImageArticle;
	}

	public void setIsImageArticle(String isImageArticle) {
		this.isImageArticle = isImageArticle;
	}

	public String getCom_num() {
		return com_num;
	}

	public void setCom_num(String com_num) {
		this.com_num = com_num;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getIntegral_num() {
		return integral_num;
	}

	public void setIntegral_num(String integral_num) {
		this.integral_num = integral_num;
	}

	public String getSee_num() {
		return see_num;
	}

	public void setSee_num(String see_num) {
		this.see_num = see_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
