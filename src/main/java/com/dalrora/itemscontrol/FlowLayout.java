/*
 * Places items left to right in rows, wrapping to a new row when the next item would pass the
 * viewport width, then records the grown content height.
 */
package com.dalrora.itemscontrol;

import android.content.Context;

import com.dalrora.Size;

import java.util.ArrayList;

public class FlowLayout extends VirtualizingLayout {

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected Size getMaximumCellSize(int viewportWidth) {
		return new Size(MeasureSpec.AT_MOST | viewportWidth, 0);
	}

	@Override 
	protected void layoutItemLocations(ArrayList<LayoutItem> layoutItems, int viewportWidth) {
		int x = 0, y = 0; 
		int maxRowHeight = 0;
		int height = getContentHeight();
		for (LayoutItem bg : layoutItems) {  
			
			// The wrap check runs before placing: with width 100, spacing 10 and items 60 wide,
			// the second item would end at 130, so it starts a new row.
			if (x + bg.width > viewportWidth) {
	            x = 0; 
	            y += maxRowHeight + getCellSpacing(); 
	            maxRowHeight = 0;
	        }

			bg.left = x;
			bg.top = y;
			x += bg.width + getCellSpacing(); 

			if (maxRowHeight < bg.height) {
				maxRowHeight = bg.height;
			}			
			if(height < bg.top + bg.height) {
				height = bg.top + bg.height;
			}
		}
		setContentHeight(height);
	}
	
	@Override 
	protected void clearLayout() {
	
	}
	
}
