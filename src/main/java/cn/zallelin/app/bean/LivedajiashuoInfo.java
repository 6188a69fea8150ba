package cn.zallelin.app.bean;

/**
 * 直播间"大家说"评论, father 为被回复的那条评论(无回复时各项为空)
 */
public class LivedajiashuoInfo {
	private String id;
	private String content;
	private String img;
	private String ctime;
	private String fid;
	private String uid;
	private String vid;
	private String aid;
	private String nick_name;
	private String avator;
	private FatherBean father;

	public LivedajiashuoInfo(String id, String content, String img, String ctime, String fid, String uid,
			String vid, String aid, String nick_name, String avator, FatherBean father) {
		this.id = id;
		this.content = content;
		this.img = img;
		this.ctime = ctime;
		this.fid = fid;
		this.uid = uid;
		this.vid = vid;
		this.aid = aid;
		this.nick_name = nick_name;
		this.avator = avator;
		this.father = father;
	}

	public String getId() {
		return id;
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

	public FatherBean getFather() {
		return father;
	}

	public static class FatherBean {
		private String fatherid;
		private String fcontent;
		private String fimg;
		private String fctime;
		private String ffid;
		private String fvid;
		private String fnick_name;
		private String favator;

		public FatherBean(String fatherid, String fcontent, String fimg, String fctime, String ffid,
				String fvid, String fnick_name, String favator) {
			this.fatherid = fatherid;
			this.fcontent = fcontent;
			this.fimg = fimg;
			this.fctime = fctime;
			this.ffid = ffid;
			this.fvid = fvid;
			this.fnick_name = fnick_name;
			this.favator = favator;
		}

		public String getFatherid() {
			return fatherid;
		}

		public String getFcontent() {
			return fcontent;
		}

		public String getFimg() {
			return fimg;
		}

		public String getFctime() {
			return fctime;
		}

		public String getFnick_name() {
			return fnick_name;
		}
	}
}
