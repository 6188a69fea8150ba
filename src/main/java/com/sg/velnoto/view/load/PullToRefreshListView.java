package com.sg.velnoto.view.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.sg.velnoto.view.load.ILoadingLayout.State;

/**
 * 可下拉刷新的 ListView; 开启滑动加载时列表底部有"加载更多", 滑到底自动加载
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private ListView mListView;
    private LoadingLayout mLoadMoreFooterLayout;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullLoadEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        mListView = listView;
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * 是否还有更多数据; 没有时底部显示"没有更多数据了", 不再加载
     */
    public void setHasMoreData(boolean hasMoreData) {
        setFooterState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
    }

    /**
     * 同 setHasMoreData, 但没有更多数据时底部不显示文字
     */
    public void setHasMoreData1(boolean hasMoreData) {
        setFooterState(hasMoreData ? State.RESET : State.NO_MORE_DATA1);
    }

    private void setFooterState(State state) {
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(state);
        }
        getFooterLoadingLayout().setState(state);
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled) {
            if (mLoadMoreFooterLayout == null) {
                mLoadMoreFooterLayout = new LoadingLayout(getContext(), false);
                mListView.addFooterView(mLoadMoreFooterLayout, null, false);
            }
            mLoadMoreFooterLayout.show(true);
        } else if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.show(false);
        }
    }

    @Override
    protected void startRefreshing() {
        // 重新刷新时恢复"有更多数据"
        if (!isPullRefreshing()) {
            setHasMoreData(true);
        }
        super.startRefreshing();
    }

    @Override
    protected void startLoading() {
        super.startLoading();
        if (isScrollLoadEnabled() && mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(State.REFRESHING);
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == State.REFRESHING) {
            mLoadMoreFooterLayout.setState(State.RESET);
        }
    }

    private boolean hasMoreData() {
        State state = mLoadMoreFooterLayout != null ? mLoadMoreFooterLayout.getState() : getFooterLoadingLayout().getState();
        return state != State.NO_MORE_DATA && state != State.NO_MORE_DATA1;
    }

    @Override
    protected boolean isReadyForPullDown() {
        Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        Adapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View lastVisibleChild = mListView.getChildAt(Math.min(lastVisiblePosition - mListView.getFirstVisiblePosition(),
                    mListView.getChildCount() - 1));
            return lastVisibleChild != null && lastVisibleChild.getBottom() <= mListView.getBottom();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isScrollLoadEnabled() && hasMoreData()
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && isReadyForPullUp()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
