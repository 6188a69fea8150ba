/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar: a grey track with a blue part for progress / max (max defaults to 100) and, when
 * a text generator is set, its text in the middle. Drawn as a horizontal bar when the view is more
 * than twice as wide as high, otherwise as a ring filling clockwise from the top.
 */
public class QMUIProgressBar extends View {
    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF3B7EF1;
    private int mMaxValue = 100;
    private int mValue;
    private QMUIProgressBarTextGenerator mTextGenerator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        // A dark shadow keeps the white text readable on light and dark backgrounds alike.
        mTextPaint.setShadowLayer(2f, 0f, 1f, 0xAA000000);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public int getMaxValue() {
        return mMaxValue;
    }

    public int getProgress() {
        return mValue;
    }

    /** Sets the value, kept within 0..max, and redraws. */
    public void setProgress(int progress) {
        mValue = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator textGenerator) {
        mTextGenerator = textGenerator;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (16 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        float fraction = mMaxValue > 0 ? (float) mValue / mMaxValue : 0f;
        if (right - left > 2 * (bottom - top)) {
            float radius = (bottom - top) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mRect.set(left, top, right, bottom);
            mPaint.setColor(TRACK_COLOR);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
            if (fraction > 0) {
                mRect.right = left + (right - left) * fraction;
                mPaint.setColor(PROGRESS_COLOR);
                canvas.drawRoundRect(mRect, radius, radius, mPaint);
            }
        } else {
            float stroke = 3 * mDensity;
            float size = Math.min(right - left, bottom - top) - stroke;
            float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
            mRect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(TRACK_COLOR);
            canvas.drawOval(mRect, mPaint);
            mPaint.setColor(PROGRESS_COLOR);
            canvas.drawArc(mRect, -90f, 360f * fraction, false, mPaint);
        }
        if (mTextGenerator != null) {
            String text = mTextGenerator.generateText(this, mValue, mMaxValue);
            if (text != null && text.length() > 0) {
                float baseline = (top + bottom) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
                canvas.drawText(text, (left + right) / 2f, baseline, mTextPaint);
            }
        }
    }

    /** Makes the text shown on the bar from the current value and the max. */
    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}
