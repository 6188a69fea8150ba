/* Stand-in for the AutoLayout library (not served on Maven Central): only the members this app calls. */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** A RelativeLayout that scales each child once, before its first measure, with {@link AutoUtils#autoSize}. */
public class AutoRelativeLayout extends RelativeLayout {
    private final Set<View> mScaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mScaled.add(child)) {
                AutoUtils.autoSize(child);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
