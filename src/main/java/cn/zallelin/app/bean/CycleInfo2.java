/*
 * Holds a carousel entry that can point at a video or a live room, with string flags for video and
 * for buying. Both constructors set the same ten fields, and the longer one also sets video_type.
 * No constructor sets ctime, so it stays null until setCtime is called.
 */
package cn.zallelin.app.bean;

public class CycleInfo2 {

	private String id;//               分类ID   号
	private String bimage ;//          图片地址
	private String burl ;//            链接地址
	private String url_sd;
	private String vid;
	private String name;
	private String roomid;
	//直播列表ID
	private String liveroomid;
	private String isvideo;

	private String video_type;
	//发布时间
	private String ctime;
	private String is_open_buy;

	public String getVideo_type() {
		return video_type;
	}

	public void setVideo_type(String video_type) {
		this.video_type = video_type;
	}

	/**
	 * Unlike CycleInfo, burl comes after isvideo here, so argument positions do not carry over
	 * between the two classes; video_type and ctime stay null.
	 */
	public CycleInfo2(String id, String bimage, String url_sd, String vid, String name, String roomid, String liveroomid, String isvideo, String burl, String is_open_buy) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
		this.isvideo = isvideo;
		this.burl = burl;
		this.is_open_buy = is_open_buy;
	}



	/**
	 * Same order as the ten-argument form, with video_type appended last.
	 */
	public CycleInfo2(String id,String bimage,String url_sd,String vid,String name,String roomid,String liveroomid,String isvideo,String burl,String is_open_buy,String video_type) {
		super();
		this.id = id;
		this.bimage = bimage;
		this.vid = vid;
		this.url_sd = url_sd;
		this.name = name;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
		this.isvideo = isvideo;
		this.burl = burl;
		this.is_open_buy = is_open_buy;
		this.video_type = video_type;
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

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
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

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	/**
	 * Returns null unless setCtime was called, because neither constructor assigns ctime.
	 */
	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}



	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}



}
