package com.dalrora.itemscontrol;

import android.content.Context;

import com.dalrora.ContentPresenter;
import com.dalrora.controls.TextSectionCell;

/**
 * Represents a recyclable cell.
 * Use RecyclableCell to realize the UI virtualizing.
 * 
 * @see VirtualizingLayout
 */
public class RecyclableCell {
	/**
	 * One presenter is created per RecyclableCell and kept for its whole life; bindItem only swaps
	 * the content it shows, so the view can be reused for another item of the same data type.
	 */
	public ContentPresenter cell;
	public boolean isIsUse;
	public Class<?> dataSourceType;
	public LayoutItem item; // Save the LayoutItem bind.
	public boolean isDataChangedDuringMeasure; // The item which bind the cell maybe changed before measure.
	public boolean isSectionHeader;

	public RecyclableCell(Context context, Class<?> dataSourceType, boolean isSectionHeader) {
		this.dataSourceType = dataSourceType;
		this.isSectionHeader = isSectionHeader;
		cell = new ContentPresenter(context);
		// Section headers whose data type is String are shown with TextSectionCell.
		if (isSectionHeader) {
			if (dataSourceType.equals(String.class)) {
				cell.setStringViewClass(TextSectionCell.class);
			}
		}
	}

	/**
	 * This only replaces the presenter content; the caller must keep item and isIsUse in step with
	 * it.
	 */
	public void bindItem(LayoutItem item) {
		cell.setContent(item.bindingData());
	}

}
