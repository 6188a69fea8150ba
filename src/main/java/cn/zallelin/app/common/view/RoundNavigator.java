package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点页码指示器：每页一个圆点，当前页为白色实心点，点击圆点回调对应页码
 */
public class RoundNavigator extends View implements IPagerNavigator {

    private int mCircleCount;
    private int mCircleColor = Color.GRAY;
    private int mCurrentIndex;
    private final float mRadius;
    private final float mSpacing;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCircleClickListener mCircleClickListener;

    public RoundNavigator(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3.5f * density;
        mSpacing = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setColor(i == mCurrentIndex ? Color.WHITE : mCircleColor);
            canvas.drawCircle(getCircleX(i), cy, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            float min = Float.MAX_VALUE;
            for (int i = 0; i < mCircleCount; i++) {
                float distance = Math.abs(event.getX() - getCircleX(i));
                if (distance < min) {
                    min = distance;
                    nearest = i;
                }
            }
            mCircleClickListener.onClick(nearest);
        }
        return true;
    }

    /**
     * 圆点整体水平居中，第 index 个圆点的圆心横坐标
     */
    private float getCircleX(int index) {
        float total = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mSpacing;
        float start = (getWidth() - total) / 2f;
        return start + mRadius + index * (mRadius * 2 + mSpacing);
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
