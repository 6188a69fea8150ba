/*
 * Factory building an empty container view group from an integer layout type.
 */
package com.dalrora;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrora.controls.HorizontalSpanLayout;

public class ItemsContainer {	
	public static final int CONTINAER_HORIZONTAL_LINEAR_LAYOUT = 0;
	public static final int CONTINAER_VERTICAL_LINEAR_LAYOUT = 1;
	public static final int CONTINAER_HORIZONTAL_SPAN_LAYOUT = 2;
	
	/**
	 * Maps 0 to a horizontal LinearLayout, 1 to a vertical one and 2 to a HorizontalSpanLayout;
	 * any other value returns null, so callers must pass one of the three constants.
	 */
	public static ViewGroup create(Context context, int containerType) {
		ViewGroup container = null;
		if (containerType == CONTINAER_HORIZONTAL_LINEAR_LAYOUT) {
			LinearLayout l = new LinearLayout(context);
			l.setOrientation(LinearLayout.HORIZONTAL);
			container = l;
		} else if (containerType == CONTINAER_VERTICAL_LINEAR_LAYOUT) {
			LinearLayout l = new LinearLayout(context);
			l.setOrientation(LinearLayout.VERTICAL);
			container = l;
		} else if (containerType == CONTINAER_HORIZONTAL_SPAN_LAYOUT) {
			HorizontalSpanLayout l = new HorizontalSpanLayout(context);
			container = l;
		}
		return container;
	}
}
