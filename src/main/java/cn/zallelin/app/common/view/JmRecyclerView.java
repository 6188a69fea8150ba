package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 带下拉刷新、上拉加载更多和状态页（空、失败、无网络）的列表。
 * 内部的 RecyclerView 默认是纵向线性布局并带分割线（可用 removeItemDecoration 去掉）。
 * 页码从 1 开始：刷新时回到 1，每次加载更多前加 1，请求时用 getCurPage() 取当前页。
 */
public class JmRecyclerView extends FrameLayout {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mFooterView;
    private QMUIEmptyView mEmptyView;
    private RecyclerView.ItemDecoration mItemDecoration;

    private OnRefreshListener mOnRefreshListener;
    private boolean mEnableLoadMore;
    private boolean mLoadingMore;
    private boolean mNoMoreData;
    private int mCurPage = 1;

    public JmRecyclerView(Context context) {
        this(context, null);
    }

    public JmRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRefreshLayout = new SwipeRefreshLayout(context);
        mRefreshLayout.setColorSchemeColors(Color.parseColor("#E93B39"));
        mRefreshLayout.setEnabled(false);
        root.addView(mRefreshLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout content = new FrameLayout(context);
        mRefreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(mItemDecoration);
        content.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyView = new QMUIEmptyView(context);
        content.addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setTextColor(Color.parseColor("#999999"));
        mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setVisibility(GONE);
        root.addView(mFooterView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 内容外面包了一层 FrameLayout，是否还能下拉要看列表本身
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return mEmptyView.getVisibility() != VISIBLE && mRecyclerView.canScrollVertically(-1);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && mNoMoreData) {
                    mFooterView.setVisibility(GONE);
                }
                if (dy <= 0 || recyclerView.canScrollVertically(1)) {
                    return;
                }
                // 已经滑到底部
                if (mNoMoreData) {
                    mFooterView.setText("没有更多了");
                    mFooterView.setVisibility(VISIBLE);
                } else if (mEnableLoadMore && !mLoadingMore && !mRefreshLayout.isRefreshing()) {
                    loadMore();
                }
            }
        });
    }

    /**
     * @param refresh  是否可以下拉刷新
     * @param loadMore 是否可以上拉加载更多
     */
    public void setOnRefreshListener(boolean refresh, boolean loadMore, OnRefreshListener listener) {
        mOnRefreshListener = listener;
        mRefreshLayout.setEnabled(refresh);
        mEnableLoadMore = loadMore;
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public int getCurPage() {
        return mCurPage;
    }

    /**
     * 设置下一次请求的页码；设回第 1 页时重新允许加载更多
     */
    public void setCurPage(int curPage) {
        mCurPage = curPage;
        if (curPage == 1) {
            mNoMoreData = false;
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * 去掉默认的分割线
     */
    public void removeItemDecoration() {
        mRecyclerView.removeItemDecoration(mItemDecoration);
    }

    /**
     * 显示刷新动画并从第 1 页开始加载
     */
    public void autoRefresh() {
        mRefreshLayout.setRefreshing(true);
        refresh();
    }

    /**
     * 数据加载完成，显示列表
     */
    public void showNormal() {
        stopLoading();
        mEmptyView.hide();
    }

    public void showEmpty() {
        stopLoading();
        mEmptyView.show(R.drawable.icon_kongyemian, getContext().getString(R.string.empty_prompt));
    }

    public void showFail() {
        stopLoading();
        mEmptyView.show(R.drawable.icon_kongyemian, getContext().getString(R.string.load_fail_try_again));
        mEmptyView.setButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    public void showNetErr() {
        stopLoading();
        mEmptyView.show(R.drawable.icon_wuwangluo, getContext().getString(R.string.net_error));
        mEmptyView.setButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    /**
     * 是否已经没有更多数据；为 true 时不再触发加载更多，直到下一次刷新
     */
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mLoadingMore = false;
        if (noMoreData) {
            mFooterView.setText("没有更多了");
        } else {
            mFooterView.setVisibility(GONE);
        }
    }

    private void refresh() {
        mCurPage = 1;
        mNoMoreData = false;
        mLoadingMore = false;
        mFooterView.setVisibility(GONE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    private void loadMore() {
        mLoadingMore = true;
        mCurPage++;
        mFooterView.setText(R.string.loading);
        mFooterView.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore();
        }
    }

    private void stopLoading() {
        mRefreshLayout.setRefreshing(false);
        mLoadingMore = false;
        if (!mNoMoreData) {
            mFooterView.setVisibility(GONE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
