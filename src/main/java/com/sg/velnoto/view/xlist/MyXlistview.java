package com.sg.velnoto.view.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容展开的 XListView, 用在 ScrollView 里(加载更多靠点击尾部)
 */
public class MyXlistview extends XListView {

    public MyXlistview(Context context) {
        super(context);
    }

    public MyXlistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
