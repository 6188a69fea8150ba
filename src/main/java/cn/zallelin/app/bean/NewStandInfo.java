/*
 * Holds one newest-class entry: ID, creation time, poster image, title, follow and share counts,
 * and a share link, all as strings. The two constructors differ only in whether ashareurl is set.
 */
package cn.zallelin.app.bean;

/**
 * 最新课堂 实体类
 *
 */
public class NewStandInfo {
	
	private String rid;
	private String ctime;
	private String poster;
	private String rtitle;
	private String follows_num;
	private String share_num;
	private String ashareurl;

	public String getAshareurl() {
		return ashareurl;
	}

	public void setAshareurl(String ashareurl) {
		this.ashareurl = ashareurl;
	}

	public NewStandInfo(String rid, String ctime, String poster, String rtitle,
			String follows_num, String share_num,String ashareurl) {
		super();
		this.rid = rid;
		this.ctime = ctime;
		this.poster = poster;
		this.rtitle = rtitle;
		this.follows_num = follows_num;
		this.share_num = share_num;
		this.ashareurl=ashareurl;
	}

	/**
	 * Leaves ashareurl null, so getAshareurl returns null until setAshareurl is called.
	 */
	public NewStandInfo(String rid, String ctime, String poster, String rtitle,
						String follows_num, String share_num) {
		super();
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
	 * Lists rid, ctime, poster, rtitle, follows_num and share_num in that order; for example, rid
	 * "5" and share_num "2" give "NewStandInfo [rid=5, …, share_num=2]", and ashareurl does not
	 * appear.
	 */
	@Override
	public String toString() {
		return "NewStandInfo [rid=" + rid + ", ctime=" + ctime + ", poster="
				+ poster + ", rtitle=" + rtitle + ", follows_num="
				+ follows_num + ", share_num=" + share_num + "]";
	}
	
	

}
