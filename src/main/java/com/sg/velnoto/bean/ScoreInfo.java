package com.sg.velnoto.bean;

/**
 * 积分记录
 */
public class ScoreInfo {
	private String way;
	private String types;
	private String create_date;

	public void setWay(String way) {
		this.way = way;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getWay() {
		return way;
	}

	public String getTypes() {
		return types;
	}

	public String getCreate_date() {
		return create_date;
	}
}
