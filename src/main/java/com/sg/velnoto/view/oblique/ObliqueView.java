package com.sg.velnoto.view.oblique;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 斜切图片: 左边竖直, 右边按 75 度斜切(形状由 Config.getPath 计算)
 */
public class ObliqueView extends ImageView {

    private static final float LEFT_ANGLE = 90f;
    private static final float RIGHT_ANGLE = 75f;

    private final Config config = new Config();
    private Path clipPath;

    public ObliqueView(Context context) {
        super(context);
    }

    public ObliqueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = config.getPath(h, w, LEFT_ANGLE, RIGHT_ANGLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
