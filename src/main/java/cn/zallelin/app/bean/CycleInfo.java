/*
 * Holds one carousel or list entry: ID, image and link addresses, stream address, video and room
 * IDs, name, share links and publish time, all as strings. Seven constructors fill different
 * subsets of these fields. Any field a constructor skips stays null until its setter is called, so
 * readers must allow for nulls depending on which constructor built the object.
 */
package cn.zallelin.app.bean;

public class CycleInfo {
	private String id;//               分类ID   号
	private String bimage ;//          图片地址
	private String burl ;//            链接地址
	private String url_sd;
	private String vid;
	private String name;
	private String ashareurl;
	//直播间
	private String roomid;
	//直播列表ID
	private String liveroomid;
	//视频分享
	private String vshareurl;

	//发布时间
	private String ctime;


	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getVshareurl() {
		return vshareurl;
	}

	public void setVshareurl(String vshareurl) {
		this.vshareurl = vshareurl;
	}

	public String getAshareurl() {
		return ashareurl;
	}

	public void setAshareurl(String ashareurl) {
		this.ashareurl = ashareurl;
	}

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	/**
	 * Fills every field except ctime; vid comes after url_sd, and the two share links come last.
	 */
	public CycleInfo(String id,String bimage,String burl,String url_sd,String vid,String name,String roomid,String liveroomid,String ashareurl,String vshareurl) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.burl = burl;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
		this.ashareurl = ashareurl;
		this.vshareurl = vshareurl;
	}

	/**
	 * Same as the ten-argument form without vshareurl, which stays null.
	 */
	public CycleInfo(String id,String bimage,String burl,String url_sd,String vid,String name,String roomid,String liveroomid,String ashareurl) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.burl = burl;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
		this.ashareurl = ashareurl;
	}

	/**
	 * Leaves both share links and ctime null.
	 */
	public CycleInfo(String id,String bimage,String burl,String url_sd,String vid,String name,String roomid,String liveroomid) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.burl = burl;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
	}
	/**
	 * Takes no burl, so the link address stays null; after bimage the next argument is url_sd, not
	 * burl, so positions differ from the eight-argument form.
	 */
	public CycleInfo(String id,String bimage,String url_sd,String vid,String name,String roomid,String liveroomid) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
	}
	/**
	 * Sets only ID, image, link, stream address and vid; name, room IDs, share links and ctime
	 * stay null.
	 */
	public CycleInfo(String id,String bimage,String burl,String url_sd,String vid) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.burl = burl;
		this.url_sd = url_sd;
		this.vid = vid;

	}
  //ashareurl
	public CycleInfo(String id,String bimage,String burl,String ashareurl,String name,String ctime) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.burl = burl;
		this.ashareurl = ashareurl;
		this.name = name;
		this.ctime = ctime;
	}
	/**
	 * Smallest form: ID, image and link only, with every other field null.
	 */
	public CycleInfo(String id,String bimage,String burl) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.burl = burl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getLiveroomid() {
		return liveroomid;
	}
	public void setLiveroomid(String liveroomid) {
		this.liveroomid = liveroomid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBimage() {
		return bimage;
	}
	public void setBimage(String bimage) {
		this.bimage = bimage;
	}
	public String getBurl() {
		return burl;
	}
	public void setBurl(String burl) {
		this.burl = burl;
	}
	public String getUrl_sd() {
		return url_sd;
	}
	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

}
