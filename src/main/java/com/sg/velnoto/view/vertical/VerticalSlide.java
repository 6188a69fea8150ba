package com.sg.velnoto.view.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的容器(如商品页和详情页): 第一页滑到底再上拉切到第二页, 第二页在顶部再下拉回到第一页。
 * 页内的 VerticalScrollView 只在到达边缘时才放行拖动给本容器。
 */
public class VerticalSlide extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowNextPage();
    }

    public interface OnShowtopPageListener {
        void onShowtopPage();
    }

    public interface OnGoTopListener {
        void goTop();
    }

    public interface OnGoButtomListener {
        void goButtom();
    }

    private static final int SCROLL_DURATION = 400;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mDragThreshold;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private int mCurrentPage = 0;
    private OnShowNextPageListener mNextPageListener;
    private OnShowtopPageListener mTopPageListener;

    public VerticalSlide(Context context) {
        this(context, null);
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragThreshold = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        mNextPageListener = listener;
    }

    public void setOnShowTopPageListener(OnShowtopPageListener listener) {
        mTopPageListener = listener;
    }

    /**
     * 回到第一页, 完成后回调
     */
    public void goTop(OnGoTopListener listener) {
        scrollToPage(0);
        if (listener != null) {
            listener.goTop();
        }
    }

    /**
     * 切到第二页, 完成后回调
     */
    public void goButtom(OnGoButtomListener listener) {
        scrollToPage(1);
        if (listener != null) {
            listener.goButtom();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + (b - t));
            top += b - t;
        }
        if (changed) {
            scrollTo(0, mCurrentPage * (b - t));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // 第一页只接受上拉, 第二页只接受下拉
                if ((mCurrentPage == 0 && dy < -mTouchSlop) || (mCurrentPage == 1 && dy > mTouchSlop)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pageHeight = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int target = getScrollY() - (int) (ev.getY() - mLastY);
                mLastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(pageHeight, target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int offset = getScrollY() - mCurrentPage * pageHeight;
                if (mCurrentPage == 0 && offset > mDragThreshold) {
                    scrollToPage(1);
                } else if (mCurrentPage == 1 && offset < -mDragThreshold) {
                    scrollToPage(0);
                } else {
                    scrollToPage(mCurrentPage);
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollToPage(int page) {
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        int dy = page * getHeight() - getScrollY();
        mScroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        postInvalidateOnAnimation();
        if (changed) {
            if (page == 1 && mNextPageListener != null) {
                mNextPageListener.onShowNextPage();
            } else if (page == 0 && mTopPageListener != null) {
                mTopPageListener.onShowtopPage();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
