/*
 * Arranges items in columnCount equal-width columns, centring each item in its cell and stretching
 * every item of a row to that row's tallest height. A section header closes the current row,
 * starts at the left edge and opens a new row beneath it. Each header's sectionHeight covers the
 * distance to the next header's top, or to the content end for the last header.
 */
package com.dalrora.itemscontrol;

import android.content.Context;

import com.dalrora.Size;

import java.util.ArrayList;

public class GridLayout extends VirtualizingLayout {

	private int columnCount = 3;
	private int rowHeight;
	
	public GridLayout(Context context) {
		super(context);
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
		invalidateLayout();
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	private int getColumnWidth(int viewportWidth) {
		// Spacing sits only between columns: viewport 320, spacing 10 and 3 columns give (320 -
		// 20) / 3 = 100.
		return (int) ((viewportWidth - ((columnCount - 1) * getCellSpacing())) / (double) columnCount);
	}

	@Override 
	protected Size getMaximumCellSize(int viewportWidth) {
		return new Size(MeasureSpec.EXACTLY | getColumnWidth(viewportWidth), 0);
	}
	
	@Override 
	protected void layoutItemLocations(ArrayList<LayoutItem> layoutItems, int viewportWidth) {
		System.out.println("ergtrhtrhthyy6h " + viewportWidth);
		int columnWidth = getColumnWidth(viewportWidth), c = 0, maxRowHeight = 0, y;
		// Placement continues below the existing content height.
		int height = getContentHeight(), rowStart = height;
		int sectionHeaderIndex = -1, lastSectionHeaderIndex = -1;
		for (int i = 0; i < layoutItems.size(); i++) {
			LayoutItem bg = layoutItems.get(i);
			if (bg.isSectionHeader) {
				y = rowStart + maxRowHeight;
				y += getCellSpacing();
				bg.left = 0;
				bg.top = y + getCellSpacing();
				// Items of the partial row before the header get that row's tallest height.
				for (int j = i - 1; j >= i - c; j--) {
					layoutItems.get(j).height = maxRowHeight;
				}
				maxRowHeight = 0;
				rowStart = y + bg.height + getCellSpacing();
				c = 0;
				sectionHeaderIndex = i;
				bg.sectionItemIndex = sectionHeaderIndex;
				if (lastSectionHeaderIndex >= 0) {
					layoutItems.get(lastSectionHeaderIndex).sectionHeight = bg.top - layoutItems.get(lastSectionHeaderIndex).top;
				}
				lastSectionHeaderIndex = sectionHeaderIndex;
			} else {
				// A positive rowHeight overrides every item's own height.
				if (rowHeight > 0) {
					bg.height = rowHeight;
				}
				// Centred in column c: column width 100, spacing 10, item width 80 and c = 1 give
				// 100 + 10 + 10 = 120.
				bg.left = (c * columnWidth) + (c * getCellSpacing()) + ((columnWidth - bg.width) / 2);
				bg.top = rowStart + getCellSpacing();
				bg.sectionItemIndex = sectionHeaderIndex;
				if (maxRowHeight < bg.height) {
					maxRowHeight = bg.height;
				}
				c++;
				if (c == columnCount) {
					for (int j = i; j >= i - (columnCount - 1); j--) {
						layoutItems.get(j).height = maxRowHeight;
					}
					y = rowStart + maxRowHeight;
					y += getCellSpacing();
					
					maxRowHeight = 0;
					rowStart = y;
					c = 0;
				}
			}
			if(height < bg.top + bg.height) {
				height = bg.top + bg.height;
			}
		}
		if (lastSectionHeaderIndex >= 0) {
			layoutItems.get(lastSectionHeaderIndex).sectionHeight = height - layoutItems.get(lastSectionHeaderIndex).top;
		}
		setContentHeight(height);
	}
	
	@Override 
	protected void clearLayout() {
	
	}
	

}
