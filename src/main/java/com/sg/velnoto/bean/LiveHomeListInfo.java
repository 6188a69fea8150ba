/*
 * Holds one list entry as thirteen String fields with plain getters and setters, only the implicit
 * constructor and no checks. Every field starts null and returns exactly what was last set.
 */
package com.sg.velnoto.bean;

public class LiveHomeListInfo {
	private String id;
	private String name;
	/**
	 * type is free-form text, and no set of allowed values is enforced here.
	 */
	private String type;
	private String aname;
	/**
	 * aname and albumid are stored separately from name and id, and nothing here keeps them
	 * consistent.
	 */
	private String albumid;
	/**
	 * cover_list is a single String, not a collection, so it is stored and returned exactly as set
	 * with no splitting.
	 */
	private String cover_list;
	private String author;
	/**
	 * play_num is a String, so any numeric use needs parsing by the reader.
	 */
	private String play_num;
	private String isvideo;
	private String liveroomid;
	private String roomid;
	private String url_sd;
	private String is_open_buy;// 是否开启购物

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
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

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public String getCover_list() {
		return cover_list;
	}

	public void setCover_list(String cover_list) {
		this.cover_list = cover_list;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
