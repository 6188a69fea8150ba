package com.sg.velnoto.bean;

/**
 * 可选直播间
 */
public class SelectLiveInfo {
	private String id;
	private String name;
	private String headimg;
	private String descrip;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}

	public String getHeadimg() {
		return headimg;
	}

	public String getDescrip() {
		return descrip;
	}
}
