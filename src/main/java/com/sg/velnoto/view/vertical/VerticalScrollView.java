/*
 * ScrollView that shares vertical drags with its parent and reports scrolling to an optional
 * ScrollViewListener. On touch-down, dispatchTouchEvent records the touch point and stops the
 * parent from intercepting. On each move it lets the parent intercept again only for sideways
 * drags, or for drags that push past the top or bottom edge, as judged by isTop and isBottom.
 * onScrollChanged forwards every scroll change and its direction to the listener.
 */
package com.sg.velnoto.view.vertical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

@SuppressWarnings("ALL")
public class VerticalScrollView extends ScrollView implements ObservableView {

    /**
     * Touch-down coordinates that each ACTION_MOVE measures its drag distance from.
     */
    private float downX;

    private float downY;

    private ScrollViewListener scrollViewListener = null;

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Keeps the parent from taking the gesture until a move shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();

                float distanceX = moveX - downX;
                float distanceY = moveY - downY;
                // Any drag less than 10 px downward, including every upward drag, is reported with
                // isUp false.
                if(distanceY<10){
                    if(scrollViewListener!=null)
                        scrollViewListener.onScroll(distanceY,false);
                }


                // Example: down at y=300, move to y=340 with x off by 5. The vertical distance
                // wins and distanceY is positive, so the parent may intercept only when isTop is
                // true. Sideways drags always release the gesture to the parent.
                if (Math.abs(distanceY) > Math.abs(distanceX)) {
                    if (distanceY > 0) {
                        isIntercept = isTop();
                    } else {
                        isIntercept = isBottom();
                    }

                } else {
                    isIntercept = true;
                }
                getParent().requestDisallowInterceptTouchEvent(!isIntercept);
                break;
        }
        // ScrollView still handles every event, whatever was decided for the parent.
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean isTop() {
        // Uses canScrollVertically on API 14 and later, and falls back to scrollY on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(-1);
        } else {
            return getScrollY() <= 0;
        }
    }

    @Override
    public boolean isBottom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return !canScrollVertically(1);
        } else {
            return getScrollY() + getHeight() >= computeVerticalScrollRange();
        }
    }

    @Override
    public void goTop() {
        scrollTo(0,0);
    }

    @Override
    public void goButtom() {
        // Scrolls to the content end. ScrollView clamps the target
        // to its range.
        scrollTo(0,computeVerticalScrollRange());
    }

    public void setOnScrollViewListener( ScrollViewListener scrollViewListener ) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged( int x, int y, int oldX, int oldY ) {
        super.onScrollChanged( x, y, oldX, oldY );
        // onScroll1 gets isUp true when y decreased and false when it increased; if y is
        // unchanged, only onScrollChanged is sent.
        if ( scrollViewListener != null ) {
            scrollViewListener.onScrollChanged( this, x, y, oldX, oldY );
            if(oldY<y){
                scrollViewListener.onScroll1(oldY, y,false);
            }else if(oldY > y){
                scrollViewListener.onScroll1(oldY, y,true);
            }
        }

    }


    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY);
        void onScroll(float dy, boolean isUp);
        void onScroll1(int oldT, int t, boolean isUp);

    }
}
