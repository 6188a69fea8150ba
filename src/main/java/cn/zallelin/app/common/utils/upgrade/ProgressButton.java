package cn.zallelin.app.common.utils.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带下载进度的按钮。状态 0: 未开始, 1: 下载中, 2: 暂停/失败, 3: 下载完成；
 * 下载中按进度从左向右填充背景。
 */
public class ProgressButton extends TextView {

    private static final int COLOR_MAIN = Color.parseColor("#E93B39");

    private int mState;
    private int mProgress;
    private boolean mShowBorder;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(COLOR_MAIN);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(COLOR_MAIN);
        setTextColor(Color.WHITE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        mShowBorder = showBorder;
        invalidate();
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    /**
     * 显示 “文字 进度%” 并按进度填充
     */
    public void setProgressText(String text, int progress) {
        mProgress = progress;
        setText(text + " " + progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mBorderPaint.getStrokeWidth() / 2;
        float radius = getHeight() / 2f;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mState == 1) {
            // 下载中：底色淡，已完成部分用主色
            mFillPaint.setAlpha(60);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
            mFillPaint.setAlpha(255);
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * mProgress / 100f, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
            canvas.restore();
        } else {
            mFillPaint.setAlpha(255);
            canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        }
        if (mShowBorder) {
            canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);
        }
        super.onDraw(canvas);
    }
}
