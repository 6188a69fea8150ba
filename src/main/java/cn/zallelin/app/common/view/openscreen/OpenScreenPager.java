package cn.zallelin.app.common.view.openscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 开屏广告轮播：一页一条广告，可手动滑动，每 3 秒自动翻到下一页（多于一条时循环）。
 * 使用顺序：setLayoutManager，再 setBannerAdapter；页面不可见时 pause()，回来时 resume()。
 */
public class OpenScreenPager extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private OpenScreenAdapter mAdapter;
    private boolean mPaused;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mPaused || mAdapter == null || mAdapter.getRealCount() <= 1 || mLayoutManager == null) {
                return;
            }
            int current = currentPosition();
            if (current != RecyclerView.NO_POSITION) {
                mRecyclerView.smoothScrollToPosition(current + 1);
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public OpenScreenPager(Context context) {
        this(context, null);
    }

    public OpenScreenPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 手指拖动时暂停自动翻页，松手后重新计时
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mHandler.removeCallbacks(mAutoScrollTask);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    restartAutoScroll();
                }
            }
        });
    }

    public void setLayoutManager(OpenScreenLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setBannerAdapter(OpenScreenAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        int count = adapter.getRealCount();
        if (count > 1 && mLayoutManager != null) {
            // 从中间开始，两个方向都可以一直滑
            int middle = Integer.MAX_VALUE / 2;
            mLayoutManager.scrollToPosition(middle - middle % count);
        }
        restartAutoScroll();
    }

    public void pause() {
        mPaused = true;
        mHandler.removeCallbacks(mAutoScrollTask);
    }

    public void resume() {
        mPaused = false;
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mAutoScrollTask);
    }

    private void restartAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollTask);
        if (!mPaused) {
            mHandler.postDelayed(mAutoScrollTask, INTERVAL);
        }
    }

    private int currentPosition() {
        View child = mLayoutManager.findViewByPosition(mLayoutManager.findFirstCompletelyVisibleItemPosition());
        if (child == null) {
            return mLayoutManager.findFirstVisibleItemPosition();
        }
        return mLayoutManager.getPosition(child);
    }
}
