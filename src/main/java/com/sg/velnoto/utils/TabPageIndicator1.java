package com.sg.velnoto.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 TabPageIndicator 相同的标签栏(明星个人主页用)
 */
public class TabPageIndicator1 extends TabPageIndicator {

    public TabPageIndicator1(Context context) {
        super(context);
    }

    public TabPageIndicator1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
