package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 *  Layout manager that allows the placement of UI elements in a horizontal flow, 
 *  wrapping to the next line as each row fills.
 */
public class FlowLayout extends ViewGroup
{
	public FlowLayout(Context context)
	{
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize;
		int heightSize;
		int heightMode;		
		
		widthSize 	= MeasureSpec.getSize(widthMeasureSpec);
		heightMode 	= MeasureSpec.getMode(heightMeasureSpec);
		heightSize 	= MeasureSpec.getSize(heightMeasureSpec);
		
		// Saved for onLayout, which must wrap rows at the same width.
		width 		= widthSize;
		
		int curWidth 		= 0; 
		int curHeight 		= 0; 
		int totalHeight 	= 0;
		
		for (int i = 0; i <= getChildCount() - 1; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE)
			{
				// Each child may be at most as wide as this view, with unbounded height. Only
				// VISIBLE children take space.
				child.measure(MeasureSpec.AT_MOST | widthSize, MeasureSpec.UNSPECIFIED);

				// Rows wrap when the next child would overflow. For example, widths 400, 400 and
				// 300 in 1000 px put the third child on a new row.
				if (child.getMeasuredWidth() + curWidth > width)
				{
					curWidth 		= 0; 
					totalHeight 	+= curHeight;
					curHeight 		= 0;
				}

				curWidth 		+= child.getMeasuredWidth();
				if (curHeight < child.getMeasuredHeight())
					curHeight = child.getMeasuredHeight();
			}
		}

		totalHeight += curHeight;

		int desiredWidth;
		int desiredHeight;
		
		desiredWidth = widthSize;
		
		switch (heightMode)
		{
		case MeasureSpec.EXACTLY:
			desiredHeight = heightSize;
			break;
		case MeasureSpec.AT_MOST:
			desiredHeight = Math.min(totalHeight, heightSize);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			desiredHeight = totalHeight;
			break;
		}
		
		setMeasuredDimension(desiredWidth, desiredHeight);
	}

	@Override
	protected void onLayout(boolean changeId, int l, int t, int r, int b)
	{
		int curWidth     = 0;  // width used so far in the current row
		int curHeight    = 0;  // maximum height in the current row
		int totalHeight  = 0;  // height used so far in the container

		for (int i = 0 ; i <= getChildCount() - 1; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == View.VISIBLE)
			{
				// if this child is going to go off the right,
				// move down to the next row
				if (child.getMeasuredWidth() + curWidth > width)
				{
					curWidth     = 0;
					totalHeight  += curHeight;
					curHeight    = 0;
				}

				// The wrap rule must match onMeasure, or children land outside the measured
				// height.
				child.layout(curWidth, totalHeight, curWidth + child.getMeasuredWidth(), totalHeight + child.getMeasuredHeight());

				curWidth += child.getMeasuredWidth();
				if (curHeight < child.getMeasuredHeight())
					curHeight = child.getMeasuredHeight();
			}
		}
	}

	private int width;
}
