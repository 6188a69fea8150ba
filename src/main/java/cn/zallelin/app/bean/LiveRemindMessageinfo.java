package cn.zallelin.app.bean;

/**
 * 直播提醒消息
 */
public class LiveRemindMessageinfo {
	private String id;
	private String ctime;
	private String msg;
	private String msgurl;
	private String imgurl;
	private String msgtype;

	public LiveRemindMessageinfo(String id, String ctime, String msg, String msgurl, String imgurl, String msgtype) {
		this.id = id;
		this.ctime = ctime;
		this.msg = msg;
		this.msgurl = msgurl;
		this.imgurl = imgurl;
		this.msgtype = msgtype;
	}

	public String getMsgurl() {
		return msgurl;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public String getCtime() {
		return ctime;
	}

	public String getMsg() {
		return msg;
	}
}
