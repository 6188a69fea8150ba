package com.sg.velnoto.bean;

/**
 * 系统/审核消息
 */
public class SystemNewsBeam {
	private String id;
	private String title;
	private String content;
	private String ctime;
	private String vid;
	private String result;
	private String reason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setReason(String reason) {
		this.reason = reason;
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

	public String getResult() {
		return result;
	}

	public String getReason() {
		return reason;
	}
}
