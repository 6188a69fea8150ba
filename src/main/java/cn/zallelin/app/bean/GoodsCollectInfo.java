package cn.zallelin.app.bean;

/**
 * 收藏的商品或资讯
 */
public class GoodsCollectInfo {
	private String id;
	private String gid;
	private String gname;
	private String poster;
	private String sale_price;
	private String upstatus;
	private String numstatus;
	private String ctime;
	private String title;
	private String shareurl;

	public GoodsCollectInfo(String id, String gid, String gname, String poster, String sale_price, String upstatus, String numstatus, String ctime) {
		this.id = id;
		this.gid = gid;
		this.gname = gname;
		this.poster = poster;
		this.sale_price = sale_price;
		this.upstatus = upstatus;
		this.numstatus = numstatus;
		this.ctime = ctime;
	}

	public GoodsCollectInfo(String id, String poster, String title, String ctime) {
		this.id = id;
		this.poster = poster;
		this.title = title;
		this.ctime = ctime;
	}

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public String getPoster() {
		return poster;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getSale_price() {
		return sale_price;
	}

	public String getTitle() {
		return title;
	}

	public String getCtime() {
		return ctime;
	}
}
