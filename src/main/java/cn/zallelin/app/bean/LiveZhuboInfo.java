package cn.zallelin.app.bean;

/**
 * 直播间主播发言
 */
public class LiveZhuboInfo {
	private String id;
	private String content;
	private String img;
	private String ctime;
	private String fid;
	private String vid;
	private String aid;
	private String nick_name;
	private String head_img;
	private String goodsurl;

	public LiveZhuboInfo(String id, String content, String img, String ctime, String fid, String vid, String aid, String nick_name, String head_img, String goodsurl) {
		this.id = id;
		this.content = content;
		this.img = img;
		this.ctime = ctime;
		this.fid = fid;
		this.vid = vid;
		this.aid = aid;
		this.nick_name = nick_name;
		this.head_img = head_img;
		this.goodsurl = goodsurl;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getCtime() {
		return ctime;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getHead_img() {
		return head_img;
	}

	public String getGoodsurl() {
		return goodsurl;
	}
}
