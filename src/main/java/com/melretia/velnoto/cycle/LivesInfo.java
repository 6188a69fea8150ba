/*
 * Mutable value object holding eight strings: rid, name, rtitle, cover_list, air_time, isvideo,
 * play_num and url_sd. The constructor sets all of them at once, and each one then has its own
 * getter and setter. The class does no parsing or checking, so any conversion of these strings
 * into other types falls to the calling code.
 */
package com.melretia.velnoto.cycle;

public class LivesInfo {
	private String rid;
	private String name;
	private String rtitle;
	private String cover_list;
	private String air_time;
	private String isvideo;
	/**
	 * Stored as text, so a value that is not a number, or is empty, is accepted here without
	 * error.
	 */
	private String play_num;
	private String url_sd;
	
	/**
	 * All eight parameters are Strings, so passing them in the wrong order compiles silently and
	 * puts values in the wrong fields. Arguments are assigned as given, and null is allowed.
	 */
	public LivesInfo(String rid, String name, String rtitle,
			String cover_list, String air_time, String isvideo,
			String play_num, String url_sd) {
		this.rid = rid;
		this.name = name;
		this.rtitle = rtitle;
		this.cover_list = cover_list;
		this.air_time = air_time;
		this.isvideo = isvideo;
		this.play_num = play_num;
		this.url_sd = url_sd;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRtitle() {
		return rtitle;
	}
	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
	}
	public String getCover_list() {
		return cover_list;
	}
	public void setCover_list(String cover_list) {
		this.cover_list = cover_list;
	}
	public String getAir_time() {
		return air_time;
	}
	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}
	public String getIsvideo() {
		return isvideo;
	}
	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}
	public String getPlay_num() {
		return play_num;
	}
	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}
	public String getUrl_sd() {
		return url_sd;
	}
	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}
}
