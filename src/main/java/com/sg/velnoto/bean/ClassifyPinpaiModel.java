/*
 * Holds one entry as eleven String fields, each with a getter and setter that store and return the
 * value as given. No constructor is declared, so all fields start null.
 */
package com.sg.velnoto.bean;

public class ClassifyPinpaiModel {
	private String id;
	private String name;
	/**
	 * sortLetters is stored independently of name, and nothing in this class derives one from the
	 * other, so callers must set both.
	 */
	private String sortLetters;
	private String official_links;
	private String is_jump_links;
	private String head_img;
	private String profession;

	/**
	 * picture and its accessors sit among the field declarations, with three more fields declared
	 * after them; the order of declarations has no effect on behaviour.
	 */
	private String picture;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	private String instruction;
	/**
	 * follow_num and article_num are Strings, not numbers, so arithmetic needs parsing first.
	 * Comparing them as text puts "10" before "9".
	 */
	private String follow_num;
	private String article_num;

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

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getOfficial_links() {
		return official_links;
	}

	public void setOfficial_links(String official_links) {
		this.official_links = official_links;
	}

	public String getIs_jump_links() {
		return is_jump_links;
	}

	public void setIs_jump_links(String is_jump_links) {
		this.is_jump_links = is_jump_links;
	}

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getArticle_num() {
		return article_num;
	}

	public void setArticle_num(String article_num) {
		this.article_num = article_num;
	}
}
