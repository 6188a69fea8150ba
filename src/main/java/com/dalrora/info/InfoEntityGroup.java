package com.dalrora.info;

import com.dalrora.controls.IListBoxSectionDataSource;

import java.util.ArrayList;

/**
 * 手机信息实体分组，可直接作为ListBox的分组数据源。
 * 
 * @param <K> 分组键（分组标题）。
 * @param <T> 手机信息实体类。
 */
public class InfoEntityGroup<K, T extends InfoEntity> implements IListBoxSectionDataSource {
	private K title;
	private ArrayList<T> items;

	/**
	 * 获取分组标题（即分组键）。
	 */
	@Override
	public K getTitle() {
		return title;
	}

	public void setTitle(K title) {
		this.title = title;
	}

	/**
	 * 获取分组中的实体列表。
	 */
	@Override
	public ArrayList<T> getItems() {
		return items;
	}

	public void setItems(ArrayList<T> items) {
		this.items = items;
	}
}
