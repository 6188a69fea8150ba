/*
 * Pairs a journal string with a list of MagazineItemInfo. setMagazineList stores the caller's list
 * reference, and both fields read as null until set.
 */
package com.sg.velnoto.bean;

import java.util.List;

/**
 * 
 * @描述杂志头部bean
 */
public class MagazineInfo {
	private String journal;
	private List<MagazineItemInfo>magazineList;

	public String getJournal() {
		return journal;
	}

	public void setJournal(String journal) {
		this.journal = journal;
	}

	public List<MagazineItemInfo> getMagazineList() {
		return magazineList;
	}

	public void setMagazineList(List<MagazineItemInfo> magazineList) {
		this.magazineList = magazineList;
	}

}
