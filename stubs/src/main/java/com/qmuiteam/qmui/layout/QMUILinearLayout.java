/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/** A LinearLayout whose outline has rounded corners (content clipped to them) and an optional shadow. */
public class QMUILinearLayout extends LinearLayout {
    private int mRadius;
    private float mShadowAlpha = 1f;

    public QMUILinearLayout(Context context) {
        this(context, null);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                outline.setAlpha(mShadowAlpha);
            }
        });
    }

    /** Corner radius in px; 0 gives square corners. */
    public void setRadius(int radius) {
        mRadius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    /** Corner radius and shadow elevation in px, shadow opacity 0..1. */
    public void setRadiusAndShadow(int radius, int shadowElevation, float shadowAlpha) {
        mShadowAlpha = shadowAlpha;
        setElevation(shadowElevation);
        setRadius(radius);
    }
}
