/*
 * Mutable record of four strings, hissearch_id, hissearch_content, uid and hissearch_ctime, filled
 * in by the constructor and read or replaced through plain getters and setters. No field is
 * validated or derived from another, so any mix of null and empty values can be stored.
 */
package com.melretia.velnoto.cycle;

public class HistorySearchInfo {
	
	private String hissearch_id;
	private String hissearch_content;
	private String uid;
	/**
	 * Kept as a raw String, so nothing parses or orders it as a time.
	 */
	private String hissearch_ctime;
	
	/**
	 * Parameter order must match the field order, because all four are Strings and a swapped
	 * argument still compiles.
	 */
	public HistorySearchInfo(String hissearch_id, String hissearch_content,
			String uid, String hissearch_ctime) {
		this.hissearch_id = hissearch_id;
		this.hissearch_content = hissearch_content;
		this.uid = uid;
		this.hissearch_ctime = hissearch_ctime;
	}

	public String getHissearch_id() {
		return hissearch_id;
	}

	public void setHissearch_id(String hissearch_id) {
		this.hissearch_id = hissearch_id;
	}

	public String getHissearch_content() {
		return hissearch_content;
	}

	public void setHissearch_content(String hissearch_content) {
		this.hissearch_content = hissearch_content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHissearch_ctime() {
		return hissearch_ctime;
	}

	public void setHissearch_ctime(String hissearch_ctime) {
		this.hissearch_ctime = hissearch_ctime;
	}

}
