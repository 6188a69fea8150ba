/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar: a centred title, views added from the left edge rightwards and from the right edge
 * leftwards, vertically centred. It starts with a white background whose opacity can be changed.
 */
public class QMUITopBarLayout extends RelativeLayout {
    private final TextView mTitleView;
    private final List<View> mLeftViews = new ArrayList<>();
    private final List<View> mRightViews = new ArrayList<>();

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(0xFF333333);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);
    }

    /** Shows the title in the middle of the bar and returns its TextView for styling. */
    public TextView setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return mTitleView;
    }

    private LayoutParams defaultParams() {
        return new LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds an image button (48dp wide, bar high) as the next view on the left and returns it. */
    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setBackground((Drawable) null);
        button.setImageResource(drawableResId);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setChangeAlphaWhenPress(true);
        addLeftView(button, viewId, defaultParams());
        return button;
    }

    public void addLeftView(View view, int viewId) {
        addLeftView(view, viewId, defaultParams());
    }

    /** Adds the view to the right of the left views added before (the first one at the left edge). */
    public void addLeftView(View view, int viewId, LayoutParams layoutParams) {
        if (mLeftViews.isEmpty()) {
            layoutParams.addRule(ALIGN_PARENT_LEFT);
        } else {
            layoutParams.addRule(RIGHT_OF, mLeftViews.get(mLeftViews.size() - 1).getId());
        }
        layoutParams.addRule(CENTER_VERTICAL);
        view.setId(viewId);
        mLeftViews.add(view);
        addView(view, layoutParams);
    }

    public void addRightView(View view, int viewId) {
        addRightView(view, viewId, defaultParams());
    }

    /** Adds the view to the left of the right views added before (the first one at the right edge). */
    public void addRightView(View view, int viewId, LayoutParams layoutParams) {
        if (mRightViews.isEmpty()) {
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.addRule(LEFT_OF, mRightViews.get(mRightViews.size() - 1).getId());
        }
        layoutParams.addRule(CENTER_VERTICAL);
        view.setId(viewId);
        mRightViews.add(view);
        addView(view, layoutParams);
    }

    public void removeAllLeftViews() {
        for (View view : mLeftViews) {
            removeView(view);
        }
        mLeftViews.clear();
    }

    public void removeAllRightViews() {
        for (View view : mRightViews) {
            removeView(view);
        }
        mRightViews.clear();
    }

    /** Background opacity, 0 (transparent) to 255 (opaque); the views on the bar stay opaque. */
    public void setBackgroundAlpha(int alpha) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(alpha);
        }
    }
}
