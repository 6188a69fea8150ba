/*
 * Holds one star entry's id, poster, title, follower and share counts and star_step as plain
 * strings, read and written through getters and setters.
 */
package cn.zallelin.app.bean;

public class StarInfo {
	
	private String id;
	private String poster;
	private String title;
	/**
	 * Counts are stored as text, so any arithmetic on them needs parsing first.
	 */
	private String follows_num;
	private String share_num;
	private String star_step;

	/**
	 * The six arguments are stored by position, so callers must keep this order, and nothing is
	 * checked or converted.
	 */
	public StarInfo(String id, String poster, String title, String follows_num, String share_num, String star_step) {
		super();
		this.id = id;
		this.poster = poster;
		this.title = title;
		this.follows_num = follows_num;
		this.share_num = share_num;
		this.star_step = star_step;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public String getStar_step() {
		return star_step;
	}

	public void setStar_step(String star_step) {
		this.star_step = star_step;
	}
	
	
}
