/*
 * A ScrollView with no fading edge that takes a gesture for itself only when its own intercept
 * check and the vertical-scroll detector both agree.
 */
package cn.zallelin.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Intercepts touch events only for mainly vertical scrolls, so children keep horizontal ones.
 */
public class CustomScrollView extends ScrollView {
    private GestureDetector mGestureDetector;

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
            // A scroll counts as vertical only when Y movement strictly exceeds X: distances of 3
            // in X and 10 in Y give true, and equal distances give false.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }

    public CustomScrollView(Context context,AttributeSet attrs){
        super(context, attrs);
        setFadingEdgeLength(0);
        mGestureDetector = new GestureDetector(new YScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e){
        return super.onInterceptTouchEvent(e) && mGestureDetector.onTouchEvent(e);
    }
}
