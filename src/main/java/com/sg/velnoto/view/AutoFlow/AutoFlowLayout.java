package com.sg.velnoto.view.AutoFlow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sg.velnoto.view.XCFlowLayout;

/**
 * 单选的流式标签: 点击一个标签时选中它并取消上一次点选的标签, 再点已选中的标签则取消选中; 然后回调位置
 */
public class AutoFlowLayout extends XCFlowLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener mOnItemClickListener;
    private View mSelectedView;

    public AutoFlowLayout(Context context) {
        super(context);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    mSelectedView = null;
                } else {
                    if (mSelectedView != null) {
                        mSelectedView.setSelected(false);
                    }
                    v.setSelected(true);
                    mSelectedView = v;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(indexOfChild(v), v);
                }
            }
        });
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mSelectedView) {
            mSelectedView = null;
        }
    }
}
