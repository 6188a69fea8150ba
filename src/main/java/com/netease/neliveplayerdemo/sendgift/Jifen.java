package com.netease.neliveplayerdemo.sendgift;

/**
 * 积分充值档位
 */
public class Jifen {
	private String integral;
	private String price;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
