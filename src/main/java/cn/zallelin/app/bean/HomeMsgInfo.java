package cn.zallelin.app.bean;

import java.util.List;

/**
 * 消息中心各类提醒(由 Gson 解析): 系统、签到、交易、物流、直播、其他
 */
public class HomeMsgInfo {
	private List<MsgBean> xitong;
	private List<MsgBean> qiandao;
	private List<MsgBean> jiaoyi;
	private List<MsgBean> wuliu;
	private List<MsgBean> zhibo;
	private List<MsgBean> qita;

	public List<MsgBean> getXitong() {
		return xitong;
	}

	public List<MsgBean> getQiandao() {
		return qiandao;
	}

	public List<MsgBean> getJiaoyi() {
		return jiaoyi;
	}

	public List<MsgBean> getWuliu() {
		return wuliu;
	}

	public List<MsgBean> getZhibo() {
		return zhibo;
	}

	public List<MsgBean> getQita() {
		return qita;
	}

	/**
	 * 一条提醒, status 为 "0" 表示未读
	 */
	public static class MsgBean {
		private String ctime;
		private String msg;
		private String status;

		public String getCtime() {
			return ctime;
		}

		public String getMsg() {
			return msg;
		}

		public String getStatus() {
			return status;
		}
	}
}
