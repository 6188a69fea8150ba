/*
 * Mutable value object holding three strings, id, bimage and burl, which the constructor sets
 * together and the setters can later replace one at a time.
 */
package com.melretia.velnoto.cycle;

public class CycleInfo {
	
	private String id;
	private String bimage;
	private String burl;
	
	/**
	 * Stores each argument as given, with no checks, so null or empty values pass through
	 * unchanged.
	 */
	public CycleInfo(String id, String bimage, String burl) {
		this.id = id;
		this.bimage = bimage;
		this.burl = burl;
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
	
	
	
}
