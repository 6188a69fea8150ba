/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

/**
 * A RecyclerView with, above the app's rows, a pull-to-refresh header and a row of added header
 * views, and below them a {@link LoadMoreFooterView}. Pulling the top of the list down past 64dp
 * and letting go starts a refresh; scrolling to the end while the footer allows it asks for more.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    /** Rows in front of the app's rows: the refresh header and the header container. */
    private static final int LEADING_ROWS = 2;

    private final RefreshHeaderView mRefreshHeader;
    private final LinearLayout mHeaderContainer;
    private final LoadMoreFooterView mLoadMoreFooter;
    private final int mRefreshTriggerHeight;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private float mLastY = -1;
    private ValueAnimator mHeaderAnimator;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        mRefreshHeader = new RefreshHeaderView(context);
        mRefreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooter = new LoadMoreFooterView(context);
        mLoadMoreFooter.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the app's adapter between the header rows and the load-more footer. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapperAdapter(adapter));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** Adds a view below the earlier header views, above the app's rows. */
    public void addHeaderView(View view) {
        mHeaderContainer.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getHeaderContainer() {
        return mHeaderContainer;
    }

    public LoadMoreFooterView getLoadMoreFooterView() {
        return mLoadMoreFooter;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        mLoadMoreFooter.setStatus(status);
    }

    /** Shows (true) or closes (false) the refreshing header; does not itself call the refresh listener. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        mRefreshHeader.showRefreshing(refreshing);
        animateHeaderTo(refreshing ? mRefreshTriggerHeight : 0);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    private int headerHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
        if (!mRefreshing) {
            mRefreshHeader.showPulled(lp.height >= mRefreshTriggerHeight);
        }
    }

    private void animateHeaderTo(int height) {
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(headerHeight(), height);
        mHeaderAnimator.setDuration(200);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    /** The list shows its very first row (the refresh header) at the top. */
    private boolean atTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = mLastY < 0 ? 0 : y - mLastY;
                mLastY = y;
                if (mOnRefreshListener != null && !mRefreshing && atTop() && (dy > 0 || headerHeight() > 0)) {
                    // Pulling down (or pushing an opened header back up): the header follows at half speed.
                    setHeaderHeight(headerHeight() + (int) (dy / 2));
                    scrollToPosition(0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mRefreshing && headerHeight() > 0) {
                    if (headerHeight() >= mRefreshTriggerHeight && mOnRefreshListener != null) {
                        setRefreshing(true);
                        mOnRefreshListener.onRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                    // The gesture was ours; let the RecyclerView drop its own tracking of it.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Asks for more when the footer row is on screen and allows it, and no refresh is running. */
    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (mOnLoadMoreListener == null || adapter == null || mRefreshing || !mLoadMoreFooter.canLoadMore()
                || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last == adapter.getItemCount() - 1 && adapter.getItemCount() > LEADING_ROWS + 1) {
            mLoadMoreFooter.setStatus(LoadMoreFooterView.Status.LOADING);
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooter);
        }
    }

    /** The pull-to-refresh header: a hint line, or a spinner while refreshing, at its bottom edge. */
    private static class RefreshHeaderView extends FrameLayout {
        private final ProgressBar mSpinner;
        private final TextView mHint;

        RefreshHeaderView(Context context) {
            super(context);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER);
            mSpinner = new ProgressBar(context);
            mSpinner.setVisibility(GONE);
            row.addView(mSpinner, new LinearLayout.LayoutParams(size, size));
            mHint = new TextView(context);
            mHint.setTextColor(0xFF999999);
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mHint.setPadding(size / 2, 0, 0, 0);
            row.addView(mHint);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            lp.bottomMargin = bottom;
            addView(row, lp);
            showPulled(false);
        }

        void showPulled(boolean farEnough) {
            mHint.setText(farEnough ? "释放刷新" : "下拉刷新");
        }

        void showRefreshing(boolean refreshing) {
            mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
            if (refreshing) {
                mHint.setText("正在刷新…");
            } else {
                showPulled(false);
            }
        }
    }

    /** Puts the refresh header and header container before the app's rows and the footer after them. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + LEADING_ROWS + i, toPosition + LEADING_ROWS + i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return LEADING_ROWS + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == 1) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_LOAD_MORE_FOOTER;
            return mAdapter.getItemViewType(position - LEADING_ROWS);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = viewType == TYPE_REFRESH_HEADER ? mRefreshHeader
                    : viewType == TYPE_HEADER ? mHeaderContainer
                    : viewType == TYPE_LOAD_MORE_FOOTER ? mLoadMoreFooter : null;
            if (fixed == null) {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
            if (fixed.getParent() instanceof ViewGroup && fixed.getParent() != IRecyclerView.this) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            return new ViewHolder(fixed) {
            };
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int type = getItemViewType(position);
            if (type != TYPE_REFRESH_HEADER && type != TYPE_HEADER && type != TYPE_LOAD_MORE_FOOTER) {
                mAdapter.onBindViewHolder(holder, position - LEADING_ROWS, payloads);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }
    }
}
