package com.sg.velnoto.bean;

/**
 * 优惠商品/订单
 */
public class PreferenceGoods {
	private String id;
	private String name;
	private String image;
	private String type;
	private String state;
	private String is_state;
	private String payamount;
	private String orderid;
	private String received_time;
	private String stock;
	private String term_time;
	private String ticket_no;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getIs_state() {
		return is_state;
	}

	public void setIs_state(String is_state) {
		this.is_state = is_state;
	}

	public String getPayamount() {
		return payamount;
	}

	public void setPayamount(String payamount) {
		this.payamount = payamount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getReceived_time() {
		return received_time;
	}

	public void setReceived_time(String received_time) {
		this.received_time = received_time;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public String getTerm_time() {
		return term_time;
	}

	public void setTerm_time(String term_time) {
		this.term_time = term_time;
	}

	public String getTicket_no() {
		return ticket_no;
	}

	public void setTicket_no(String ticket_no) {
		this.ticket_no = ticket_no;
	}
}
