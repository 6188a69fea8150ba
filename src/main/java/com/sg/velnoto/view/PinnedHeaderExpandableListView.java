package com.sg.velnoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的 ExpandableListView: setHeaderView 给出的标题视图固定画在顶部, 内容为当前最上面一组
 * (由适配器的 getGroupView 填充), 下一组标题上来时把它顶上去
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (mHeaderView == null || adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || group >= adapter.getGroupCount() || !isGroupExpanded(group)) {
            return;
        }
        adapter.getGroupView(group, true, mHeaderView, this);
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(0, 0, getWidth(), headerHeight);

        // 下一组的标题顶到固定标题时, 固定标题随之上移
        int offset = 0;
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int nextIndex = nextGroupFlat - getFirstVisiblePosition();
        if (group + 1 < adapter.getGroupCount() && nextIndex >= 0 && nextIndex < getChildCount()) {
            int nextTop = getChildAt(nextIndex).getTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }
        canvas.save();
        canvas.translate(0, offset);
        mHeaderView.draw(canvas);
        canvas.restore();
    }
}
