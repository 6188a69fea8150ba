package cn.zallelin.app.bean;

/**
 * 推荐商品
 */
public class RecommendInfo {
	private String id;
	private String gid;
	private String gname;
	private String poster;
	private String nums;
	private String sale_price;

	public RecommendInfo(String id, String gid, String gname, String poster, String nums, String sale_price) {
		this.id = id;
		this.gid = gid;
		this.gname = gname;
		this.poster = poster;
		this.nums = nums;
		this.sale_price = sale_price;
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

	public String getSale_price() {
		return sale_price;
	}
}
