package cn.zallelin.app.bean;

/**
 * 消息
 */
public class Messageinfo {
	private String msg;
	private String msgtype;
	private String msgurl;
	private String ctime;
	private String id;
	private String imgurl;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getMsgurl() {
		return msgurl;
	}

	public void setMsgurl(String msgurl) {
		this.msgurl = msgurl;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
