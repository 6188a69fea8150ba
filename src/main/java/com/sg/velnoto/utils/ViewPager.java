package com.sg.velnoto.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 引导页用的 ViewPager: 翻页时旁边的页缩小变淡(DepthPageTransformer)
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new DepthPageTransformer());
    }
}
