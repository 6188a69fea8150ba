package com.sg.velnoto.bean;

/**
 * 订单
 */
public class OrderitemInfo {
	private String orderid;
	private String status;
	private String cate;
	private String amount;
	private String fee;
	private String payamount;
	private String isscorespu;
	private String if_cou_button;
	private String ctime;
	private OrderGoodInfo orderGoodInfo;
	private String score;
	private String shareurl;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getPayamount() {
		return payamount;
	}

	public void setPayamount(String payamount) {
		this.payamount = payamount;
	}

	public String getIsscorespu() {
		return isscorespu;
	}

	public void setIsscorespu(String isscorespu) {
		this.isscorespu = isscorespu;
	}

	public String getIf_cou_button() {
		return if_cou_button;
	}

	public void setIf_cou_button(String if_cou_button) {
		this.if_cou_button = if_cou_button;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public OrderGoodInfo getOrderGoodInfo() {
		return orderGoodInfo;
	}

	public void setOrderGoodInfo(OrderGoodInfo orderGoodInfo) {
		this.orderGoodInfo = orderGoodInfo;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
