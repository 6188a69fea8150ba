/*
 * Lays out only its first child, centred inside itself. onMeasure gives the child at most the
 * space the parent offers and takes the full offered size for itself, or the child's size along an
 * axis the parent leaves unspecified. onLayout then centres the child in that measured size. A
 * missing or non-visible first child leaves the layout at its default size.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ContentLayout extends ViewGroup {
	public ContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0) {
			// getDefaultSize(0, spec) is the spec size for EXACTLY and AT_MOST and 0 for
			// UNSPECIFIED.
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			return;
		}

		//get mode and value for width
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthValue = MeasureSpec.getSize(widthMeasureSpec);
		//get mode and value for height
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightValue = MeasureSpec.getSize(heightMeasureSpec);

		View childView = getChildAt(0);
		if (childView.getVisibility() != View.VISIBLE) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
			return;
		}

		// OR-ing AT_MOST with the size builds an AT_MOST spec; 0 is an UNSPECIFIED spec of size 0.
		childView.measure(
			widthMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.AT_MOST | widthValue,
			heightMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.AT_MOST | heightValue
		);

		if (widthMode == MeasureSpec.UNSPECIFIED) {
			widthValue = childView.getMeasuredWidth();
		}
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			heightValue = childView.getMeasuredHeight();
		}

		setMeasuredDimension(widthValue, heightValue);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0) {
			return;
		}

		View childView = getChildAt(0);

		if (childView.getVisibility() == VISIBLE) {
			// For example, a 500 by 300 layout with a 200 by 100 child places the child at (150,
			// 100).
			int left = (getMeasuredWidth() - childView.getMeasuredWidth()) / 2;
			int top = (getMeasuredHeight() - childView.getMeasuredHeight()) / 2;
			childView.layout(
				left,
				top,
				left + childView.getMeasuredWidth(),
				top + childView.getMeasuredHeight()
			);
		}
	}
}
