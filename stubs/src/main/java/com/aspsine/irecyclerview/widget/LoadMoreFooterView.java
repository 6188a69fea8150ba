/* Stand-in for the IRecyclerView library fork with its universal adapter (not served on Maven Central): only the members this app calls. */
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of an IRecyclerView: empty (GONE, more may be loaded), a spinner with "loading"
 * (LOADING) or an "end of list" line (THE_END).
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private Status mStatus = Status.GONE;
    private final View mLoadingView;
    private final View mTheEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        LinearLayout loading = new LinearLayout(context);
        loading.setGravity(Gravity.CENTER);
        ProgressBar spinner = new ProgressBar(context);
        int spinnerSize = rowHeight / 2;
        loading.addView(spinner, new LinearLayout.LayoutParams(spinnerSize, spinnerSize));
        loading.addView(label(context, "正在加载…"));
        mLoadingView = loading;
        addView(loading, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        TextView theEnd = label(context, "没有更多了");
        theEnd.setGravity(Gravity.CENTER);
        mTheEndView = theEnd;
        addView(theEnd, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        setStatus(Status.GONE);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(0xFF999999);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(20, 0, 20, 0);
        return label;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? VISIBLE : View.GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? VISIBLE : View.GONE);
    }

    /** True while neither loading nor at the end of the list. */
    public boolean canLoadMore() {
        return mStatus == Status.GONE;
    }
}
