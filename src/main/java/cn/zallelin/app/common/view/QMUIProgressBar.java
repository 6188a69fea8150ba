package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角横向进度条。文字由 QMUIProgressBarTextGenerator 生成，为空时不画文字。
 */
public class QMUIProgressBar extends View {

    private int mMaxValue = 100;
    private int mValue;
    private QMUIProgressBarTextGenerator mTextGenerator;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setColor(Color.parseColor("#E93B39"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public int getProgress() {
        return mValue;
    }

    /**
     * 进度限制在 0 到最大值之间
     */
    public void setProgress(int progress) {
        mValue = Math.max(0, Math.min(progress, mMaxValue));
        invalidate();
    }

    public void setQMUIProgressBarTextGenerator(QMUIProgressBarTextGenerator generator) {
        mTextGenerator = generator;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);
        if (mMaxValue > 0 && mValue > 0) {
            mRect.right = getWidth() * (float) mValue / mMaxValue;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
        if (mTextGenerator != null) {
            String text = mTextGenerator.generateText(this, mValue, mMaxValue);
            if (!TextUtils.isEmpty(text)) {
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(text, getWidth() / 2f, baseline, mTextPaint);
            }
        }
    }

    public interface QMUIProgressBarTextGenerator {
        String generateText(QMUIProgressBar progressBar, int value, int maxValue);
    }
}
