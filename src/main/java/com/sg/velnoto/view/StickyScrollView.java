package com.sg.velnoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可吸顶的 ScrollView: 内容里 tag 为 "sticky" 的控件滚到距顶部 stickTop 处后停住不再上移; 滚动时回调监听
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final List<View> stickyViews = new ArrayList<View>();
    private OnScrollChangedListener mOnScrollListener;
    private int stickTop;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * 吸顶位置距顶部的像素
     */
    public void setStickTop(int stickTop) {
        this.stickTop = stickTop;
        updateStickyViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        updateStickyViews();
    }

    private void findStickyViews(View view) {
        if (STICKY_TAG.equals(view.getTag())) {
            stickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyViews();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void updateStickyViews() {
        for (View view : stickyViews) {
            int naturalTop = topInContent(view);
            float translation = Math.max(0, getScrollY() + stickTop - naturalTop);
            view.setTranslationY(translation);
            view.setTranslationZ(translation > 0 ? 1f : 0f);
        }
    }

    /**
     * 控件(不含平移)在滚动内容里的纵坐标
     */
    private int topInContent(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }
}
