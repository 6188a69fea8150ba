/*
 * Arranges items in a waterfall of equal-width columns, placing each item in whichever column is
 * currently shortest. Section headers instead span the full width below the current content and
 * level all column heights to their bottom. The heights array carries column bottoms between
 * calls, so clearLayout must create it before layoutItemLocations runs.
 */
package com.dalrora.itemscontrol;

import android.content.Context;

import com.dalrora.Size;

import java.util.ArrayList;

/**
 * @exclude
 * WaterfallLayout places items into the shortest of several columns.
 */
public class WaterfallLayout extends VirtualizingLayout {

	private int columnCount = 3;
	private Integer[] heights;

	public WaterfallLayout(Context context) {
		super(context);
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int count) {
		columnCount = count;
		this.invalidateLayout();
	}

	private int getColumnWidth(int viewportWidth) {
		// For viewport width 320, 3 columns and spacing 10, the width is (320 - 20) / 3 = 100.
		double width = (viewportWidth - (columnCount - 1) * getCellSpacing()) / ((double) columnCount);
		return (int) width;
	}

	@Override
	protected Size getMaximumCellSize(int viewportWidth) {
		return new Size(MeasureSpec.EXACTLY | getColumnWidth(viewportWidth), 0);
	}

	@Override
	protected void layoutItemLocations(ArrayList<LayoutItem> items, int viewportWidth) {
		int itemWidth = getColumnWidth(viewportWidth);
		int contentHeight = getContentHeight();
		int height = contentHeight;

		for (LayoutItem item : items) {
			if (item.isSectionHeader) {
				JoinSection(item, height);
			} else {
				JoinItem(item, itemWidth);
			}
			if (height < item.top + item.height) {
				height = item.top + item.height;
			}
		}
		setContentHeight(height);
	}

	private void JoinSection(LayoutItem item, int contentHeight) {
		item.top = contentHeight + getCellSpacing();
		item.left = 0;
		// Every column is raised to the header's bottom, so the next items start below it.
		for (int i = 0; i <= columnCount - 1; i++) {
			heights[i] = item.top + item.height;
		}
	}

	private void JoinItem(LayoutItem item, int itemWidth) {
		int columnIndex = findShortestColumnIndex(heights);
		item.top = heights[columnIndex] + getCellSpacing();
		// This centres the item inside its column: in column 2 with width 100, spacing 10 and an
		// item 80 wide, left = 200 + 20 + 10 = 230.
		item.left = columnIndex * itemWidth + columnIndex * getCellSpacing() + (itemWidth - item.width) / 2;
		heights[columnIndex] += getCellSpacing() + item.height;
	}

	@Override
	protected void clearLayout() {
		heights = new Integer[columnCount];
		for (int i = 0; i <= columnCount - 1; i++) {
			heights[i] = 0;
		}
	}

	private int findShortestColumnIndex(Integer[] heights) {
		int minHeight = heights[0];
		int columnIndex = 0;
		// A strict less-than keeps ties on the lowest index, so heights [50, 30, 30] give column
		// 1.
		for (int i = 1; i <= heights.length - 1; i++) {
			if (heights[i] < minHeight) {
				minHeight = heights[i];
				columnIndex = i;
			}
		}
		return columnIndex;
	}

}
