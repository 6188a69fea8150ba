package com.sg.velnoto.bean;

import java.util.List;

/**
 * 精选专题
 */
public class RefinedSpecial {
	private String id;
	private String name;
	private String vice_name;
	private String img;
	private String type;
	private List<RefinedSpulist> spulists;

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

	public String getVice_name() {
		return vice_name;
	}

	public void setVice_name(String vice_name) {
		this.vice_name = vice_name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<RefinedSpulist> getSpulists() {
		return spulists;
	}

	public void setSpulists(List<RefinedSpulist> spulists) {
		this.spulists = spulists;
	}
}
