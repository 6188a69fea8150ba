/*
 * Holds one live-course or album item. It combines room and stream fields (room IDs, stream
 * addresses, play and follow counts, air time) with video and album details (vid, cover, intro,
 * share link, album name, image and ID, address), all as strings. The no-argument constructor
 * leaves everything null for setter-based filling. The ten-argument constructor fills only the
 * room and stream fields. It leaves url_m3u8, rid, rtitle, follows_num, is_remind and the video
 * and album fields null.
 */
package cn.zallelin.app.bean;

/**
 * 直播课程专辑 实体类
 *
 */
public class LivesHomeAlbumInfo {

	private String id;
	private String rid;
	private String name;
	private String rtitle;
	private String cover_list;
	private String air_time;
	private String isvideo;
	private String url_m3u8;
	private String play_num;
	private String url_sd;
    private String roomid;
	//直播列表ID
	private String liveroomid;
	//是否开启购物车
	private String is_open_buy;

	private String follows_num;
	private String vid;
	private String video_avator;
	private String intro;
	private String vshareurl;
	private String aname;
	private String albumimg;
	private String albumid;
	private String address;

	/**
	 * A separate stream address from url_sd; no constructor sets it.
	 */
	public String getUrl_m3u8() {
		return url_m3u8;
	}

	public void setUrl_m3u8(String url_m3u8) {
		this.url_m3u8 = url_m3u8;
	}

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getAlbumid() {
		return albumid;
	}

	public void setAlbumid(String albumid) {
		this.albumid = albumid;
	}

	public String getAlbumimg() {
		return albumimg;
	}

	public void setAlbumimg(String albumimg) {
		this.albumimg = albumimg;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getVshareurl() {
		return vshareurl;
	}

	public void setVshareurl(String vshareurl) {
		this.vshareurl = vshareurl;
	}

	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getVideo_avator() {
		return video_avator;
	}
	public void setVideo_avator(String video_avator) {
		this.video_avator = video_avator;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getIs_remind() {
		return is_remind;
	}

	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}
	/**
	 * Declared after its accessors, which Java allows; only setIs_remind assigns it.
	 */
	private String is_remind;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRtitle() {
		return rtitle;
	}
	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
	}
	public String getCover_list() {
		return cover_list;
	}
	public void setCover_list(String cover_list) {
		this.cover_list = cover_list;
	}
	public String getAir_time() {
		return air_time;
	}
	public void setAir_time(String air_time) {
		this.air_time = air_time;
	}
	public String getIsvideo() {
		return isvideo;
	}
	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}
	public String getPlay_num() {
		return play_num;
	}
	public void setPlay_num(String play_num) {
		this.play_num = play_num;
	}
	public String getUrl_sd() {
		return url_sd;
	}
	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
	}

	/**
	 * Every field starts null, and values then come only through setters.
	 */
	public LivesHomeAlbumInfo(){

	}
	/**
	 * url_sd comes first and id second, so swapping them stores the stream address as the ID; rid,
	 * rtitle, follows_num, is_remind and the video and album fields stay null.
	 */
	public LivesHomeAlbumInfo(String url_sd, String id, String name, String cover_list, String isvideo, String roomid, String liveroomid, String play_num, String air_time,String is_open_buy ) {
		super();
		this.name = name;
		this.cover_list = cover_list;
		this.id = id;
		this.isvideo = isvideo;
		this.url_sd = url_sd;
		this.roomid = roomid;
		this.liveroomid = liveroomid;
		this.play_num = play_num;
		this.air_time = air_time;
		this.is_open_buy = is_open_buy;
	}
	public String getFollows_num() {
		return follows_num;
	}
	public void setFollows_num(String follows_num) {
		this.follows_num = follows_num;
	}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
}
