package cn.zallelin.app.bean;

/**
 * 首页分类
 */
public class KindsInfo {
	private String id;
	private String name;
	private String cate_img;

	public KindsInfo(String id, String name, String cate_img) {
		this.id = id;
		this.name = name;
		this.cate_img = cate_img;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCate_img() {
		return cate_img;
	}
}
