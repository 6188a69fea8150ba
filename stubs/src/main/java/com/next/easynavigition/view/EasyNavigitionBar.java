/* Stand-in for the EasyNavigition library (not served on Maven Central): only the members this app calls. */
package com.next.easynavigition.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of fragments above a row of tabs (icon over title). Tapping a tab (unless its
 * listener consumes the tap) shows that tab's fragment; the selected tab shows its selected icon
 * and text colour. Each tab can carry a red hint point or a red message count at its icon's top
 * right corner. Sizes are in dp, text sizes in sp. Configure with the fluent setters, then build().
 */
public class EasyNavigitionBar extends LinearLayout {

    public interface OnTabClickListener {
        /** Return true to consume the tap (the tab is then not selected). */
        boolean onTabClickEvent(View view, int position);
    }

    private String[] titleItems = new String[0];
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int iconSize = 20;
    private int tabTextSize = 12;
    private int tabTextTop = 2;
    private int normalTextColor = 0xFF666666;
    private int selectTextColor = 0xFF333333;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int navigitionBackground = Color.WHITE;
    private OnTabClickListener onTabClickListener;
    private boolean smoothScroll;
    private boolean canScroll;
    private int navigitionHeight = 60;
    private int lineHeight = 1;
    private int lineColor = 0xFFDDDDDD;
    private int hintPointLeft = -3;
    private int hintPointTop = -3;
    private int hintPointSize = 6;
    private int msgPointLeft = -10;
    private int msgPointTop = -12;
    private int msgPointTextSize = 9;
    private int msgPointSize = 18;
    // Mode 1 puts an extra "add" button in the middle of the row; these settings shape that button.
    // This stand-in lays out mode 0 (plain tabs), the mode this app sets, and only keeps them.
    private int mode;
    private boolean hasPadding;
    private int addIconSize;
    private int addLayoutHeight;
    private int addLayoutRule;
    private int addLayoutBottom;
    private boolean addAlignBottom;
    private int addTextTopMargin;
    private int addTextSize;
    private int addNormalTextColor;
    private int addSelectTextColor;

    private TabViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private final List<TabView> mTabs = new ArrayList<>();

    public EasyNavigitionBar(Context context) {
        this(context, null);
    }

    public EasyNavigitionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClipChildren(false);
    }

    public EasyNavigitionBar titleItems(String[] titleItems) { this.titleItems = titleItems; return this; }
    public EasyNavigitionBar normalIconItems(int[] normalIconItems) { this.normalIconItems = normalIconItems; return this; }
    public EasyNavigitionBar selectIconItems(int[] selectIconItems) { this.selectIconItems = selectIconItems; return this; }
    public EasyNavigitionBar fragmentList(List<Fragment> fragmentList) { this.fragmentList = fragmentList; return this; }
    public EasyNavigitionBar fragmentManager(FragmentManager fragmentManager) { this.fragmentManager = fragmentManager; return this; }
    public EasyNavigitionBar iconSize(int iconSize) { this.iconSize = iconSize; return this; }
    public EasyNavigitionBar tabTextSize(int tabTextSize) { this.tabTextSize = tabTextSize; return this; }
    /** Gap between icon and title. */
    public EasyNavigitionBar tabTextTop(int tabTextTop) { this.tabTextTop = tabTextTop; return this; }
    public EasyNavigitionBar normalTextColor(int normalTextColor) { this.normalTextColor = normalTextColor; return this; }
    public EasyNavigitionBar selectTextColor(int selectTextColor) { this.selectTextColor = selectTextColor; return this; }
    public EasyNavigitionBar scaleType(ImageView.ScaleType scaleType) { this.scaleType = scaleType; return this; }
    /** Background colour of the tab row. */
    public EasyNavigitionBar navigitionBackground(int navigitionBackground) { this.navigitionBackground = navigitionBackground; return this; }
    public EasyNavigitionBar onTabClickListener(OnTabClickListener onTabClickListener) { this.onTabClickListener = onTabClickListener; return this; }
    /** Whether a tab tap scrolls to the page (true) or jumps to it. */
    public EasyNavigitionBar smoothScroll(boolean smoothScroll) { this.smoothScroll = smoothScroll; return this; }
    /** Whether the pages can be swiped. */
    public EasyNavigitionBar canScroll(boolean canScroll) { this.canScroll = canScroll; return this; }
    public EasyNavigitionBar mode(int mode) { this.mode = mode; return this; }
    public EasyNavigitionBar addIconSize(int addIconSize) { this.addIconSize = addIconSize; return this; }
    public EasyNavigitionBar addLayoutHeight(int addLayoutHeight) { this.addLayoutHeight = addLayoutHeight; return this; }
    public EasyNavigitionBar navigitionHeight(int navigitionHeight) { this.navigitionHeight = navigitionHeight; return this; }
    /** Thickness of the line between the pages and the tab row. */
    public EasyNavigitionBar lineHeight(int lineHeight) { this.lineHeight = lineHeight; return this; }
    public EasyNavigitionBar lineColor(int lineColor) { this.lineColor = lineColor; return this; }
    public EasyNavigitionBar addLayoutRule(int addLayoutRule) { this.addLayoutRule = addLayoutRule; return this; }
    public EasyNavigitionBar addLayoutBottom(int addLayoutBottom) { this.addLayoutBottom = addLayoutBottom; return this; }
    public EasyNavigitionBar hasPadding(boolean hasPadding) { this.hasPadding = hasPadding; return this; }
    /** Offsets of the hint point from the icon's top right corner. */
    public EasyNavigitionBar hintPointLeft(int hintPointLeft) { this.hintPointLeft = hintPointLeft; return this; }
    public EasyNavigitionBar hintPointTop(int hintPointTop) { this.hintPointTop = hintPointTop; return this; }
    public EasyNavigitionBar hintPointSize(int hintPointSize) { this.hintPointSize = hintPointSize; return this; }
    /** Offsets of the message count from the icon's top right corner. */
    public EasyNavigitionBar msgPointLeft(int msgPointLeft) { this.msgPointLeft = msgPointLeft; return this; }
    public EasyNavigitionBar msgPointTop(int msgPointTop) { this.msgPointTop = msgPointTop; return this; }
    public EasyNavigitionBar msgPointTextSize(int msgPointTextSize) { this.msgPointTextSize = msgPointTextSize; return this; }
    public EasyNavigitionBar msgPointSize(int msgPointSize) { this.msgPointSize = msgPointSize; return this; }
    public EasyNavigitionBar addAlignBottom(boolean addAlignBottom) { this.addAlignBottom = addAlignBottom; return this; }
    public EasyNavigitionBar addTextTopMargin(int addTextTopMargin) { this.addTextTopMargin = addTextTopMargin; return this; }
    public EasyNavigitionBar addTextSize(int addTextSize) { this.addTextSize = addTextSize; return this; }
    public EasyNavigitionBar addNormalTextColor(int addNormalTextColor) { this.addNormalTextColor = addNormalTextColor; return this; }
    public EasyNavigitionBar addSelectTextColor(int addSelectTextColor) { this.addSelectTextColor = addSelectTextColor; return this; }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds the pager and the tab row from the settings and selects the first tab. */
    public void build() {
        removeAllViews();
        mTabs.clear();
        Context context = getContext();

        mViewPager = new TabViewPager(context);
        mViewPager.setId(View.generateViewId());
        mAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        View line = new View(context);
        line.setBackgroundColor(lineColor);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(lineHeight)));

        LinearLayout row = new LinearLayout(context);
        row.setClipChildren(false);
        row.setBackgroundColor(navigitionBackground);
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            final TabView tab = new TabView(context, titleItems[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null && onTabClickListener.onTabClickEvent(v, position)) {
                        return;
                    }
                    selectTab(position);
                }
            });
            mTabs.add(tab);
            row.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(navigitionHeight)));
        showSelected(mViewPager.getCurrentItem());
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public FragmentPagerAdapter getAdapter() {
        return mAdapter;
    }

    public void selectTab(int position) {
        mViewPager.setCurrentItem(position, smoothScroll);
        showSelected(position);
    }

    private void showSelected(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelectedLook(i, i == position);
        }
    }

    /** Shows or hides the red hint point of the tab. */
    public void setHintPoint(int position, boolean isShow) {
        mTabs.get(position).hintPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void clearHintPoint(int position) {
        setHintPoint(position, false);
    }

    /** Shows the count (over 99 as "99+") on the tab; 0 or less hides it. */
    public void setMsgPointCount(int position, int count) {
        TextView msg = mTabs.get(position).msgPoint;
        msg.setText(count > 99 ? "99+" : String.valueOf(count));
        msg.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void clearMsgPoint(int position) {
        mTabs.get(position).msgPoint.setVisibility(GONE);
    }

    /** A ViewPager that follows the finger only when canScroll is set. */
    private class TabViewPager extends ViewPager {
        TabViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }

    /** One tab: icon over title, centred, with the hint point and message count placed at the icon's corner. */
    private class TabView extends FrameLayout {
        final LinearLayout block;
        final ImageView icon;
        final TextView title;
        final View hintPoint;
        final TextView msgPoint;

        TabView(Context context, String text) {
            super(context);
            setClipChildren(false);
            block = new LinearLayout(context);
            block.setOrientation(VERTICAL);
            block.setGravity(Gravity.CENTER_HORIZONTAL);
            icon = new ImageView(context);
            icon.setScaleType(scaleType);
            block.addView(icon, new LinearLayout.LayoutParams(dp(iconSize), dp(iconSize)));
            title = new TextView(context);
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(tabTextTop);
            block.addView(title, titleParams);
            addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            hintPoint = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFFF3B30);
            hintPoint.setBackground(dot);
            hintPoint.setVisibility(GONE);
            addView(hintPoint, new FrameLayout.LayoutParams(dp(hintPointSize), dp(hintPointSize)));

            msgPoint = new TextView(context);
            msgPoint.setTextColor(Color.WHITE);
            msgPoint.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgPointTextSize);
            msgPoint.setGravity(Gravity.CENTER);
            msgPoint.setIncludeFontPadding(false);
            msgPoint.setMinWidth(dp(msgPointSize));
            msgPoint.setPadding(dp(3), 0, dp(3), 0);
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFFF3B30);
            badge.setCornerRadius(dp(msgPointSize) / 2f);
            msgPoint.setBackground(badge);
            msgPoint.setVisibility(GONE);
            addView(msgPoint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(msgPointSize)));
        }

        void setSelectedLook(int index, boolean selected) {
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (icons != null && index < icons.length) {
                icon.setImageResource(icons[index]);
            }
            title.setTextColor(selected ? selectTextColor : normalTextColor);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            int iconRight = block.getLeft() + icon.getRight();
            int iconTop = block.getTop() + icon.getTop();
            place(hintPoint, iconRight + dp(hintPointLeft), iconTop + dp(hintPointTop));
            place(msgPoint, iconRight + dp(msgPointLeft), iconTop + dp(msgPointTop));
        }

        private void place(View view, int x, int y) {
            view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
        }
    }
}
