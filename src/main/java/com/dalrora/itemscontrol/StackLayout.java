/*
 * Stacks items in one full-width column, appending each batch passed to layoutItemLocations below
 * the content already placed and raising the stored content height to the lowest item bottom.
 */
package com.dalrora.itemscontrol;

import android.content.Context;

import com.dalrora.Size;

import java.util.ArrayList;

/**
 * @exclude
 * StackLayout tiles the items vertically in a single column.
 */
public class StackLayout extends VirtualizingLayout {

	public StackLayout(Context context) {
		super(context);
	}

	@Override
	protected Size getMaximumCellSize(int viewportWidth) {
		return new Size(MeasureSpec.EXACTLY | viewportWidth, 0);
	}

	@Override
	protected void layoutItemLocations(ArrayList<LayoutItem> items, int viewportWidth) {
		int contentHeight = getContentHeight();
		int height = contentHeight;

		// Existing content of 200 with spacing 10 puts the first new item at 210, while an empty
		// layout starts it at 0 with no leading gap.
		int itemTop = contentHeight > 0 ? contentHeight + getCellSpacing() : contentHeight;
		for (LayoutItem item : items) {
			item.top = itemTop;
			itemTop += item.height + getCellSpacing();
			item.left = 0;
			if (height < item.top + item.height) {
				height = item.top + item.height;
			}
		}
		setContentHeight(height);
	}

	@Override
	protected void clearLayout() {
	}

}
