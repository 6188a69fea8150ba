/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The background of a round button: a shape whose corner radius is half its height, so the ends are
 * semicircles. Filled with the colour (or colour list) the view's android:background names; without
 * one it is left unfilled with a 1dp border in the view's text colour.
 */
public class QMUIRoundButtonDrawable extends GradientDrawable {

    public static QMUIRoundButtonDrawable fromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr) {
        QMUIRoundButtonDrawable drawable = new QMUIRoundButtonDrawable();
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textColor, android.R.attr.background}, defStyleAttr, 0);
        TypedValue background = a.peekValue(1);
        ColorStateList textColor = a.getColorStateList(0);
        boolean filled = false;
        if (background != null) {
            if (background.type >= TypedValue.TYPE_FIRST_COLOR_INT && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                drawable.setColor(background.data);
                filled = true;
            } else if (background.resourceId != 0
                    && "color".equals(context.getResources().getResourceTypeName(background.resourceId))) {
                drawable.setColor(a.getColorStateList(1));
                filled = true;
            }
        }
        a.recycle();
        if (!filled) {
            drawable.setColor(Color.TRANSPARENT);
            int border = (int) (context.getResources().getDisplayMetrics().density + 0.5f);
            if (textColor != null) {
                drawable.setStroke(border, textColor);
            } else {
                drawable.setStroke(border, Color.BLACK);
            }
        }
        return drawable;
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }
}
