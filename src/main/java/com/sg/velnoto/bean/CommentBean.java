package com.sg.velnoto.bean;

/**
 * 派对评论
 */
public class CommentBean {
	private String nick_name;
	private String content;
	private String ctime;
	private String avator;
	private String id;

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public void setId(String id) {
		this.id = id;
	}
}
