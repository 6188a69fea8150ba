package com.sg.velnoto.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首尾可回弹的 ViewPager: 在第一页右拉或最后一页左拉时内容跟手移动一小段, 松手后弹回
 */
public class BounceBackViewPager extends ViewPager {

    private static final float RATIO = 0.4f;
    private static final int BOUNCE_DURATION = 200;
    private float lastX;
    private float overscroll;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                boolean atStart = getCurrentItem() == 0 && (dx > 0 || overscroll > 0);
                boolean atEnd = getCurrentItem() == count - 1 && (dx < 0 || overscroll < 0);
                if (count > 0 && (atStart || atEnd)) {
                    overscroll += dx * RATIO;
                    if (atStart) {
                        overscroll = Math.max(0, overscroll);
                    } else {
                        overscroll = Math.min(0, overscroll);
                    }
                    setTranslationX(overscroll);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overscroll != 0) {
                    overscroll = 0;
                    animate().translationX(0).setDuration(BOUNCE_DURATION).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
