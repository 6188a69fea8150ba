/*
 * Holds six String fields with plain getters and setters. Nothing is parsed, so air_time and
 * is_follow come back exactly as set, or null until set.
 */
package com.sg.velnoto.bean;

public class LiveStartFragmentInfo {
	private String head_img;
	private String did;
	private String air_time;
	private String pen_name;
	private String url_sd;
	/**
	 * is_follow is a String rather than a boolean, so callers compare its text; a never-set value
	 * is null, not false.
	 */
	private String is_follow;

	public String getAir_time() {
		return air_time;
	}

	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}

	public String getPen_name() {
		return pen_name;
	}

	public void setPen_name(String pen_name) {
		this.pen_name = pen_name;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

}
