package cn.zallelin.app.bean;

/**
 * 搜索到的商品
 */
public class GoodsSearchInfo {
	private String id;
	private String gid;
	private String gname;

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}
}
