package com.sg.velnoto.bean;

/**
 * 评论
 */
public class JMComment {
	private String id;
	private String uid;
	private String title;
	private String content;
	private String ctime;
	private String nick_name;
	private String avator;
	private String address;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getAvator() {
		return avator;
	}

	public String getAddress() {
		return address;
	}
}
