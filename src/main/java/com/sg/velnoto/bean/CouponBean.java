package com.sg.velnoto.bean;

/**
 * 优惠券
 */
public class CouponBean {
	private String number;
	private String discount_price;
	private String name;
	private String type;
	private String start_time;
	private String end_time;
	private String valid_img;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setValid_img(String valid_img) {
		this.valid_img = valid_img;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getValid_img() {
		return valid_img;
	}
}
