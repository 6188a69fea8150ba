/*
 * Lays out children in one left-to-right row with a fixed gap between neighbours, replacing
 * LinearLayout's own measuring and layout. The measured width is the sum of child widths plus the
 * gaps and the height is the tallest child, each then resolved against the parent's spec and this
 * view's layout params.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout which allows horizontal spacings between children.
 *
 */
public class SpacingItemsLayout extends LinearLayout {

	private int spacing;

	public SpacingItemsLayout(Context context) {
		super(context);
	}

	public SpacingItemsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the spacing between children.
	 */
	public void setSpacing(int spacing) {
		this.spacing = spacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = 0;
		int height = 0;
		for (int i = 0; i <= getChildCount() - 1; i++) {
			View view = getChildAt(i);
			// No space is counted as used, so each child is measured against this view's full
			// specs.
			measureChildWithMargins(view, 0, 0, 0, 0);
			width += view.getMeasuredWidth();
			if (height < view.getMeasuredHeight()) {
				height = view.getMeasuredHeight();
			}
		}
		if (getChildCount() > 1) {
			// Only gaps between neighbours count: three children 40 wide with spacing 8 give 120 +
			// 16 = 136.
			width += (getChildCount() - 1) * spacing;
		}
		// Needs layout params, which a view has once it is added to a parent.
		this.setMeasuredDimension(
				getMeasureDimension(width, getLayoutParams().width, widthSpec),
				getMeasureDimension(height, getLayoutParams().height, heightSpec));
	}


	private int getMeasureDimension(int proposedSize, int layoutParamSize, int measureSpec) {
		int ret;
		// Combines the parent spec with this view's own layout size: an exact size gives EXACTLY,
		// WRAP_CONTENT gives AT_MOST.
		int measureSpecResolved = getChildMeasureSpec(measureSpec, 0, layoutParamSize);  
		int mode = MeasureSpec.getMode(measureSpecResolved);
		int size = MeasureSpec.getSize(measureSpecResolved);
		if (mode == MeasureSpec.EXACTLY) {
			ret = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			// Content is capped at the room offered, so 136 wanted in AT_MOST 100 measures 100.
			ret = Math.min(size, proposedSize);   
		} else {
			ret = proposedSize;
		}
		return ret;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i <= getChildCount() - 1; i++) {
			View view = getChildAt(i);
			// Every child is placed at top 0 and x from 0, without padding or gravity.
			view.layout(left, 0, left + view.getMeasuredWidth(),
					view.getMeasuredHeight());
			left += view.getMeasuredWidth() + spacing;
		}
	}
}
