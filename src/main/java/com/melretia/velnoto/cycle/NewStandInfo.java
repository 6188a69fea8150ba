/*
 * Mutable value object with six string fields: rid, ctime, poster, rtitle, follows_num and
 * share_num. The constructor sets all six, the getters and setters change them one at a time, and
 * toString prints every field for logging or debugging.
 */
package com.melretia.velnoto.cycle;

public class NewStandInfo {
	
	private String rid;
	private String ctime;
	private String poster;
	private String rtitle;
	private String follows_num;
	private String share_num;
	
	/**
	 * Takes the six Strings in field order with no validation, so an argument in the wrong
	 * position goes to the wrong field without any error.
	 */
	public NewStandInfo(String rid, String ctime, String poster,
			String rtitle, String follows_num, String share_num) {
		this.rid = rid;
		this.ctime = ctime;
		this.poster = poster;
		this.rtitle = rtitle;
		this.follows_num = follows_num;
		this.share_num = share_num;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getRtitle() {
		return rtitle;
	}

	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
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

	/**
	 * Lists the fields in declaration order as name=value pairs, for example "NewStandInfo [rid=1,
	 * ctime=null, ...]". A null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "NewStandInfo [rid=" + rid + ", ctime=" + ctime + ", poster="
				+ poster + ", rtitle=" + rtitle + ", follows_num="
				+ follows_num + ", share_num=" + share_num + "]";
	}

}
