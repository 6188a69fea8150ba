/*
 * A ListView that lets registered decorations paint under and over its rows. Each decoration draws
 * below the children before the normal child drawing and above them after it.
 */
package com.dalrora.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

public class SurrogateListView extends ListView {
	private ArrayList<ListBoxDecoration> decorations = new ArrayList<ListBoxDecoration>();

	public SurrogateListView(Context context) {
		super(context);
	}
	
	public SurrogateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addDecoration(ListBoxDecoration d) {
		decorations.add(d);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Decorations run in the order they were added, both before and after the children are
		// drawn.
		for (ListBoxDecoration d : decorations)
			d.drawDecorationBelowListView(this, canvas);
		super.dispatchDraw(canvas);
		for (ListBoxDecoration d : decorations)
			d.drawDecorationAboveListView(this, canvas);
	}
}
