/*
 * Holds six string values for one entry of a star-strip list: rid, poster, rtitle, rname,
 * follows_num and share_num. The constructor sets all of them at once, and each can then be read
 * or replaced through its own getter and setter. Counts are kept as strings, so callers must parse
 * them to use them as numbers.
 */
package cn.zallelin.app.bean;

/**
 * 星条栏目所需要的数据封装
 * 
 */

public class StarsInfo {
	private String rid;
	private String poster;
	private String rtitle;
	private String rname;
	private String follows_num;
	private String share_num;

	/**
	 * No value is checked, so nulls are stored as given.
	 */
	public StarsInfo(String rid, String poster, String rtitle,
			String rname, String follows_num, String share_num) {
		super();
		this.rid = rid;
		this.poster = poster;
		this.rtitle = rtitle;
		this.rname = rname;
		this.follows_num = follows_num;
		this.share_num = share_num;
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

	public String getRtitle() {
		return rtitle;
	}

	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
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


}
