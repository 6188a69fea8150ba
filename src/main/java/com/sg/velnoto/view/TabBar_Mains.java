package com.sg.velnoto.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页底部导航的一个标签: 图标(布局里的 android:src, 可用选中态 selector)加文字(android:text), 选中时文字变金色
 */
public class TabBar_Mains extends LinearLayout {

    private final ImageView mImage;
    private final TextView mName;

    public TabBar_Mains(Context context) {
        this(context, null);
    }

    public TabBar_Mains(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mImage.setDuplicateParentStateEnabled(true);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(mImage, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setDuplicateParentStateEnabled(true);
        mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mName.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{Color.parseColor("#BB996C"), Color.parseColor("#666666")}));
        addView(mName);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        mImage.setImageDrawable(a.getDrawable(0));
        mName.setText(a.getText(1));
        a.recycle();
    }

    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * 显示图标
     */
    public void setImgVisiable() {
        mImage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏图标、保留位置(上面另有动图时用)
     */
    public void setInsetImgVisiable() {
        mImage.setVisibility(View.INVISIBLE);
    }
}
