package com.sg.velnoto.bean;

/**
 * 每日精选商品: GoodsInfo 的字段加上品牌图和它在图上的位置
 */
public class RefinedDayBean extends GoodsInfo {
	private String brandimg;
	private String top_img;
	private String left_img;

	public String getBrandimg() {
		return brandimg;
	}

	public void setBrandimg(String brandimg) {
		this.brandimg = brandimg;
	}

	public String getTop_img() {
		return top_img;
	}

	public void setTop_img(String top_img) {
		this.top_img = top_img;
	}

	public String getLeft_img() {
		return left_img;
	}

	public void setLeft_img(String left_img) {
		this.left_img = left_img;
	}
}
