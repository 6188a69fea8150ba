package com.sg.velnoto.bean;

/**
 * 专题视频
 */
public class VideoThemticBean {
	private String id;
	private String name;
	private String cover_list;
	private String url_sd;
	private String time_length;
	private String play_num;
	private String aname;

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

	public String getCover_list() {
		return cover_list;
	}

	public void setCover_list(String cover_list) {
		this.cover_list = cover_list;
	}

	public String getUrl_sd() {
		return url_sd;
	}

	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	public void setTime_length(String time_length) {
		this.time_length = time_length;
	}

	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getTime_length() {
		return time_length;
	}

	public String getPlay_num() {
		return play_num;
	}
}
