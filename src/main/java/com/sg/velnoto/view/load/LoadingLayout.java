package com.sg.velnoto.view.load;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部或上拉加载的尾部: 一个转圈进度、一行提示, 头部还有一行"最后更新"时间
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final boolean isHeader;
    private final LinearLayout mContainer;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private final TextView mTimeView;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context, boolean isHeader) {
        super(context);
        this.isHeader = isHeader;
        int padding = dp(12);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        mContainer.setPadding(0, padding, 0, padding);

        mProgressBar = new ProgressBar(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(8);
        mContainer.addView(mProgressBar, lp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.parseColor("#999999"));
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mHintView);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.parseColor("#999999"));
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeView.setVisibility(View.GONE);
        texts.addView(mTimeView);
        mContainer.addView(texts);

        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.RESET);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 头部"最后更新"的文字, 为空时隐藏
     */
    public void setLastUpdatedLabel(CharSequence label) {
        mTimeView.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        mTimeView.setText(label);
    }

    /**
     * 显示或隐藏内容(高度不变)
     */
    public void show(boolean show) {
        mContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getContentSize() {
        return mContainer.getHeight();
    }

    @Override
    public void setState(State state) {
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        mContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RESET:
            case PULL_TO_REFRESH:
                mHintView.setText(isHeader ? "下拉刷新" : "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                mHintView.setText(isHeader ? "松开刷新" : "松开加载更多");
                break;
            case REFRESHING:
            case LOADING:
                mHintView.setText("正在加载...");
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case NO_MORE_DATA:
                mHintView.setText("没有更多数据了");
                break;
            case NO_MORE_DATA1:
                mContainer.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void onPull(float scale) {
        if (mCurState == State.REFRESHING || mCurState == State.NO_MORE_DATA || mCurState == State.NO_MORE_DATA1) {
            return;
        }
        setState(scale >= 1f ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }
}
