/*
 * Maps a layout name from XML attributes to a new layout: waterfall, flow, stack or grid, matched
 * exactly; any other name yields null.
 */
package com.dalrora.itemscontrol;

import android.content.Context;

public class LayoutFactory {
	public static VirtualizingLayout createLayout(String layoutName, Context context) {
    	return layoutName.equals("waterfall") ? new WaterfallLayout(context) 
					        	: layoutName.equals("flow") ? new FlowLayout(context)
					        	: layoutName.equals("stack") ? new StackLayout(context)
					        	: layoutName.equals("grid") ? new GridLayout(context)
					        	: null;
	}
}
