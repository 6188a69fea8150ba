package com.sg.velnoto.bean;

/**
 * 图集文章的一张图片
 */
public class ArticleImageInfo {
	private String image;
	private String text;
	private String title;

	public ArticleImageInfo(String image, String text, String title) {
		this.image = image;
		this.text = text;
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}
}
