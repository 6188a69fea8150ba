/*
 * Mutable value object with six string fields: rid, poster, rname, follows_num, share_num and
 * video_url. The constructor sets all six together, and each field has its own getter and setter.
 * Nothing is validated, so an empty or null video_url is stored exactly as given.
 */
package com.melretia.velnoto.cycle;

public class VideoInfo {
	
	private String rid;
	private String poster;
	private String rname;
	private String follows_num;
	private String share_num;
	/**
	 * Stored as a String with no check that it is well formed.
	 */
	private String video_url;
	
	/**
	 * Arguments map to fields by position, and all are Strings, so an argument in the wrong place
	 * is not caught when compiling.
	 */
	public VideoInfo(String rid, String poster, String rname,
			String follows_num, String share_num, String video_url) {
		this.rid = rid;
		this.poster = poster;
		this.rname = rname;
		this.follows_num = follows_num;
		this.share_num = share_num;
		this.video_url = video_url;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getFollows_num() {
		return follows_num;
	}

	public void setFollows_num(String follows_num) {
		this.follows_num = follows_num;
	}

	public String getShare_num() {
		return share_num;
	}

	public void setShare_num(String share_num) {
		this.share_num = share_num;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	
	

}
