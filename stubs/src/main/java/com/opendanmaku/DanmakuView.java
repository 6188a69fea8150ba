/* Stand-in for the OpenDanmaku library (not served on Maven Central): only the members this app calls. */
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A transparent view in which comments fly from the right edge to the left in horizontal lanes.
 * A waiting comment enters a lane once the comment before it in that lane has moved fully in
 * (plus a gap). Comments move only between show() and hide().
 */
public class DanmakuView extends View {
    private final LinkedList<IDanmakuItem> mWaiting = new LinkedList<>();
    private final List<IDanmakuItem> mFlying = new ArrayList<>();
    private IDanmakuItem[] mLaneLast = new IDanmakuItem[0];
    private boolean mLoop;
    private boolean mShown;
    private long mLastFrame;
    private final int mGap;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    /** Queues the comments; with loop, each comment that has flown out is queued again. */
    public void addItem(List<IDanmakuItem> list, boolean loop) {
        mLoop = loop;
        mWaiting.addAll(list);
        invalidate();
    }

    /** Queues one comment ahead of all waiting ones. */
    public void addItemToHead(IDanmakuItem item) {
        mWaiting.addFirst(item);
        invalidate();
    }

    /** Removes all comments, flying and waiting. */
    public void clear() {
        mWaiting.clear();
        mFlying.clear();
        mLaneLast = new IDanmakuItem[0];
        invalidate();
    }

    /** Makes the view visible and lets the comments move. */
    public void show() {
        mShown = true;
        mLastFrame = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Hides the view and stops the comments where they are. */
    public void hide() {
        mShown = false;
        setVisibility(INVISIBLE);
    }

    private void launchWaiting() {
        if (mWaiting.isEmpty()) {
            return;
        }
        int laneHeight = mWaiting.getFirst().getHeight() + mGap / 3;
        int lanes = Math.max(1, getHeight() / Math.max(1, laneHeight));
        if (mLaneLast.length != lanes) {
            IDanmakuItem[] resized = new IDanmakuItem[lanes];
            System.arraycopy(mLaneLast, 0, resized, 0, Math.min(lanes, mLaneLast.length));
            mLaneLast = resized;
        }
        for (int lane = 0; lane < lanes && !mWaiting.isEmpty(); lane++) {
            IDanmakuItem last = mLaneLast[lane];
            if (last == null || last.getCurrX() + last.getWidth() + mGap <= getWidth()) {
                IDanmakuItem item = mWaiting.removeFirst();
                item.setStartPosition(getWidth(), lane * laneHeight);
                mFlying.add(item);
                mLaneLast[lane] = item;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        long elapsed = mShown ? now - mLastFrame : 0;
        mLastFrame = now;
        if (mShown && getWidth() > 0) {
            launchWaiting();
        }
        Iterator<IDanmakuItem> it = mFlying.iterator();
        while (it.hasNext()) {
            IDanmakuItem item = it.next();
            item.doDraw(canvas, elapsed);
            if (item.isOut()) {
                it.remove();
                if (mLoop) {
                    mWaiting.add(item);
                }
            }
        }
        if (mShown && (!mFlying.isEmpty() || !mWaiting.isEmpty())) {
            postInvalidateOnAnimation();
        }
    }
}
