package cn.zallelin.app.common.view.openscreen;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 开屏轮播用的线性布局管理器：横向或纵向，自动翻页时按给定速度平滑滚动
 */
public class OpenScreenLayoutManager extends LinearLayoutManager {

    private final float mMillisecondsPerInch;

    /**
     * @param orientation          LinearLayoutManager.HORIZONTAL 或 VERTICAL
     * @param millisecondsPerInch 平滑滚动时每英寸用的毫秒数，越大越慢
     */
    public OpenScreenLayoutManager(Context context, int orientation, int millisecondsPerInch) {
        super(context, orientation, false);
        mMillisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return mMillisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
