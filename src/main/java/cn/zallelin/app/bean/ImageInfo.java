package cn.zallelin.app.bean;

/**
 * 首页图片
 */
public class ImageInfo {
	private String id;
	private String poster;
	private String title;
	private String follows_num;
	private String share_num;
	private String source_url;

	public ImageInfo(String id, String poster, String title, String follows_num, String share_num, String source_url) {
		this.id = id;
		this.poster = poster;
		this.title = title;
		this.follows_num = follows_num;
		this.share_num = share_num;
		this.source_url = source_url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPoster() {
		return poster;
	}
}
