package com.sg.velnoto.view.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 播放页的唱片: 封面画成圆形唱片, 播放时匀速旋转, 暂停时停在当前角度
 */
public class CDView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDiscPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final ObjectAnimator mRotateAnimator;
    private Bitmap mImage;

    public CDView(Context context) {
        this(context, null);
    }

    public CDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDiscPaint.setColor(Color.parseColor("#222222"));
        mRotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(20000);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setImage(Bitmap bitmap) {
        mImage = bitmap;
        invalidate();
    }

    public void start() {
        if (mRotateAnimator.isPaused()) {
            mRotateAnimator.resume();
        } else if (!mRotateAnimator.isStarted()) {
            mRotateAnimator.start();
        }
    }

    public void pause() {
        if (mRotateAnimator.isStarted()) {
            mRotateAnimator.pause();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mDiscPaint);
        if (mImage == null) {
            return;
        }
        // 封面占唱片直径的 70%
        float coverRadius = radius * 0.7f;
        float scale = coverRadius * 2 / Math.min(mImage.getWidth(), mImage.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(cx - mImage.getWidth() * scale / 2f, cy - mImage.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(mImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, coverRadius, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        mRotateAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
