/*
 * Holds one live-broadcast feature entry: name, cover, ID, air time, stream address, room and list
 * IDs, plus string flags for video, reminder and buying. There is only the default constructor, so
 * every field starts null and gets its value through setters. The flags are stored as strings and
 * are not interpreted here.
 */
package cn.zallelin.app.bean;

/**
 * 直播特色 实体类
 *
 */
public class Live_FeatureInfo {
	private String name;
	/**
	 * Stored as one string despite the name; nothing in this class splits it.
	 */
	private String cover_list;
	private String id;
	private String air_time;
	private String isvideo;
	private String is_remind;
	private String url_sd;
	private String roomid;
	private String liveroomid;
	private String is_open_buy;

	public String getUrl_sd() {
		return url_sd;
	}
	public void setUrl_sd(String url_sd) {
		this.url_sd = url_sd;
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

	public String getIs_open_buy() {
		return is_open_buy;
	}

	public void setIs_open_buy(String is_open_buy) {
		this.is_open_buy = is_open_buy;
	}

	public String getIs_remind() {
		return is_remind;
	}
	public void setIs_remind(String is_remind) {
		this.is_remind = is_remind;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCover_list() {
		return cover_list;
	}
	public void setCover_list(String cover_list) {
		this.cover_list = cover_list;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
