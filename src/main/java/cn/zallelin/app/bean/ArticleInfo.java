package cn.zallelin.app.bean;

/**
 * 文章
 */
public class ArticleInfo {
	private String id;
	private String poster;
	private String title;
	private String ctime;
	private String isimagearticle;

	public ArticleInfo(String id, String poster, String title, String ctime, String isimagearticle) {
		this.id = id;
		this.poster = poster;
		this.title = title;
		this.ctime = ctime;
		this.isimagearticle = isimagearticle;
	}

	public String getId() {
		return id;
	}

	public String getPoster() {
		return poster;
	}

	public String getIsimagearticle() {
		return isimagearticle;
	}

	public String getTitle() {
		return title;
	}

	public String getCtime() {
		return ctime;
	}
}
