/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that clips its picture to a circle or to rounded corners. The shape comes from the
 * layout attributes app:qmui_is_circle (boolean) and app:qmui_corner_radius (dimension) when the
 * app declares them; without them the picture is drawn unclipped.
 */
public class QMUIRadiusImageView extends ImageView {
    private boolean mCircle;
    private int mCornerRadius;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("qmui_is_circle".equals(name)) {
                mCircle = attrs.getAttributeBooleanValue(i, false);
            } else if ("qmui_corner_radius".equals(name)) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
                mCornerRadius = a.getDimensionPixelSize(0, 0);
                a.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mCircle && mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        float radius = mCircle ? Math.min(getWidth(), getHeight()) / 2f : mCornerRadius;
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
