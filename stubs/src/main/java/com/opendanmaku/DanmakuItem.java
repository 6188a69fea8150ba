/* Stand-in for the OpenDanmaku library (not served on Maven Central): only the members this app calls. */
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/** A one-line text comment, white with a dark shadow unless a colour is given. */
public class DanmakuItem implements IDanmakuItem {
    /** Base speed in dp per second, multiplied by the speed factor. */
    private static final float BASE_SPEED_DP = 100f;

    private final CharSequence mContent;
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpeedPxPerMs;
    private final int mWidth;
    private final int mHeight;
    private float mX;
    private int mY;

    public DanmakuItem(Context context, CharSequence content, int startX) {
        this(context, content, startX, 0, 0, 0, 1f);
    }

    /**
     * @param textColorResId colour resource of the text, 0 for white
     * @param textSizeSp     text size in sp, 0 for 16sp
     * @param speedFactor    1 for the normal speed
     */
    public DanmakuItem(Context context, CharSequence content, int startX, int startY, int textColorResId,
                       int textSizeSp, float speedFactor) {
        mContent = content;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize((textSizeSp > 0 ? textSizeSp : 16) * scaled);
        mPaint.setColor(textColorResId != 0 ? context.getResources().getColor(textColorResId) : Color.WHITE);
        mPaint.setShadowLayer(2f, 1f, 1f, 0xAA000000);
        mWidth = (int) Math.ceil(mPaint.measureText(content, 0, content.length()));
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        mHeight = fm.descent - fm.ascent;
        mSpeedPxPerMs = BASE_SPEED_DP * density * speedFactor / 1000f;
        mX = startX;
        mY = startY;
    }

    @Override
    public void setStartPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    @Override
    public void doDraw(Canvas canvas, long elapsedMillis) {
        mX -= mSpeedPxPerMs * elapsedMillis;
        canvas.drawText(mContent, 0, mContent.length(), mX, mY - mPaint.getFontMetricsInt().ascent, mPaint);
    }

    @Override
    public int getCurrX() {
        return (int) mX;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean isOut() {
        return mX + mWidth < 0;
    }
}
