/*
 * Holds one prize record as five String fields with plain getters and setters. Nothing is
 * validated, so type and deliver_state accept any text and read as null until set.
 */
package com.sg.velnoto.bean;

public class MyPrize {

	private String type;
	private String deliver_state;
	private String awardimg;
	private String awardname;
	private String id;

	public String getAwardimg() {
		return awardimg;
	}

	public void setAwardimg(String awardimg) {
		this.awardimg = awardimg;
	}

	public String getAwardname() {
		return awardname;
	}

	public void setAwardname(String awardname) {
		this.awardname = awardname;
	}

	public String getDeliver_state() {
		return deliver_state;
	}

	public void setDeliver_state(String deliver_state) {
		this.deliver_state = deliver_state;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
