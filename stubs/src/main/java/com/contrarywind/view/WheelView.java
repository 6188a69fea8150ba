/* Stand-in for the Android-PickerView library (not served on Maven Central): only the members this app calls. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: seven rows are visible, the middle row (between two divider
 * lines) is the selected one. It is dragged and flung with the finger and always comes to rest on
 * an item, then reports that item to its listener when it differs from the one before.
 */
public class WheelView extends View {

    /** FILL: divider lines across the whole width; WRAP: only as wide as the longest item. */
    public enum DividerType {
        FILL, WRAP
    }

    /** Told the index of the item the wheel came to rest on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 7;

    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final Scroller mScroller;
    private List<?> mItems = new ArrayList<>();
    private DividerType mDividerType = DividerType.FILL;
    private String mLabel;
    private boolean mCenterLabelOnly = true;
    private OnItemSelectedListener mListener;
    private VelocityTracker mVelocity;
    private float mLastY;
    /** Scroll offset in px: item i is in the middle when the offset is i * row height. */
    private int mOffset;
    private int mSelected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(0xFF2A2A2A);
        mOuterPaint.setColor(0xFFA8A8A8);
        mDividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        mCenterPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        mOuterPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    /** Text put after every item (or only after the middle one when centerOnly). */
    public void setLabel(String label, boolean centerOnly) {
        mLabel = label;
        mCenterLabelOnly = centerOnly;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** The items, shown by their toString(). */
    public void setItems(List<?> items) {
        mItems = items == null ? new ArrayList<>() : items;
        setCurrentItem(Math.min(mSelected, Math.max(0, mItems.size() - 1)));
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mSelected = Math.max(0, index);
        mOffset = mSelected * rowHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    private int rowHeight() {
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        return (int) ((fm.descent - fm.ascent) * 2f);
    }

    private int maxOffset() {
        return Math.max(0, (mItems.size() - 1) * rowHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(rowHeight() * VISIBLE_ROWS, heightMeasureSpec));
    }

    private String textOf(int index, boolean center) {
        String text = String.valueOf(mItems.get(index));
        if (mLabel != null && (center || !mCenterLabelOnly)) {
            text += mLabel;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int row = rowHeight();
        float middle = getHeight() / 2f;
        float cx = getWidth() / 2f;
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int first = Math.max(0, (mOffset - (int) middle) / row - 1);
        int last = Math.min(mItems.size() - 1, (mOffset + (int) middle) / row + 1);
        float longest = 0;
        for (int i = first; i <= last; i++) {
            float y = middle + i * row - mOffset;
            boolean center = Math.abs(y - middle) < row / 2f;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            String text = textOf(i, center);
            longest = Math.max(longest, paint.measureText(text));
            canvas.drawText(text, cx, y + baselineShift, paint);
        }
        float left = 0, right = getWidth();
        if (mDividerType == DividerType.WRAP) {
            left = Math.max(0, cx - longest / 2f - row / 4f);
            right = Math.min(getWidth(), cx + longest / 2f + row / 4f);
        }
        canvas.drawLine(left, middle - row / 2f, right, middle - row / 2f, mDividerPaint);
        canvas.drawLine(left, middle + row / 2f, right, middle + row / 2f, mDividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = clamp(mOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocity.computeCurrentVelocity(1000);
                int velocity = (int) -mVelocity.getYVelocity();
                mVelocity.recycle();
                mVelocity = null;
                int row = rowHeight();
                if (Math.abs(velocity) > row * 2) {
                    mScroller.fling(0, mOffset, 0, velocity, 0, 0, 0, maxOffset());
                    // Make the fling end exactly on an item.
                    mScroller.setFinalY(clamp(Math.round(mScroller.getFinalY() / (float) row) * row));
                } else {
                    int target = clamp(Math.round(mOffset / (float) row) * row);
                    mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
                }
                postInvalidateOnAnimation();
                break;
        }
        return true;
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Snaps to the nearest item and reports it. */
    private void settle() {
        if (mItems.isEmpty()) {
            return;
        }
        int index = Math.round(mOffset / (float) rowHeight());
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = index * rowHeight();
        invalidate();
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }
}
