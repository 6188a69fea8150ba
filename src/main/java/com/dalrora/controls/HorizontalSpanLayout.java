/*
 * Splits its measured width evenly among its children, one slot per child, and lines the visible
 * ones up from the left edge. onMeasure gives each visible child exactly one slot's width with
 * unlimited height and stores the width for onLayout. Its own height comes from the parent's
 * constraint or, when unconstrained, from the tallest visible child. The slot count includes
 * hidden children while only visible ones take a position, so with 300 px, three children and one
 * of them GONE, the two visible children sit at 0 and 100 and the right third stays empty.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于把占用宽度平分成若干份，然后每部分布局一个元素
 */
public class HorizontalSpanLayout extends ViewGroup {
    public HorizontalSpanLayout(Context context) {
        super(context);
    }

    public HorizontalSpanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //规定宽度
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //高度测量模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //规定高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //自己的宽度
        this.width = widthSize;

        //每个子控件平分到的宽度
        int maximumWidthPerChild = getChildCount() == 0 ? 0 : widthSize / getChildCount();
        // Integer division drops the remainder, so 100 px over 3 children gives 33 px slots and
        // leaves 1 px unused at the right.
        int maximumHeightPerChild = 0;
        //测量可见的子控件 并得到其中的最大高度
        for (int i = 0; i <= getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                //宽度固定为平分宽度 高度不限制
                child.measure(MeasureSpec.EXACTLY | maximumWidthPerChild, MeasureSpec.UNSPECIFIED);

                if (maximumHeightPerChild < child.getMeasuredHeight()) {
                    maximumHeightPerChild = child.getMeasuredHeight();
                }
            }
        }
        //根据高度测量模式确定自己的高度
        if (heightMode == MeasureSpec.EXACTLY) {
            maximumHeightPerChild = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the tallest child at the offered height; UNSPECIFIED keeps the tallest
            // child's height as it is.
            maximumHeightPerChild = Math.min(maximumHeightPerChild, heightSize);
        } //else UNSPECIFIED 使用子控件中的最大高度

        // The width is always the offered size, whatever the mode.
        setMeasuredDimension(widthSize, maximumHeightPerChild);
    }

    //测量得到的宽度
    private int width;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //子控件的起始x坐标和y坐标
        int left = 0;
        int top = 0;

        //每个子控件平分到的宽度
        int maximumWidthPerChild = getChildCount() == 0 ? 0 : width / getChildCount();
        int maximumHeightPerChild = 0;
        for (int i = 0; i <= getChildCount() - 1; i++) {
            View child = getChildAt(i);
            //只布局可见的子控件
            if (child.getVisibility() == View.VISIBLE) {
                // Every child starts at y 0 and keeps its measured height; a child taller than
                // this layout's height extends past its bottom edge.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());

                //下一个子控件的x坐标
                left += maximumWidthPerChild;
                if (maximumHeightPerChild < child.getMeasuredHeight()) {
                    maximumHeightPerChild = child.getMeasuredHeight();
                }
            }
        }
    }
}
