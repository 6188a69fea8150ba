package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 列表中的空数据提示：图片加文字
 */
public class EmptyView extends LinearLayout {

    private ImageView mImageView;
    private TextView mTextView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * getResources().getDisplayMetrics().density);
        addView(mTextView, textParams);
    }

    public void showEmpty() {
        mImageView.setImageResource(R.drawable.icon_kongyemian);
        mTextView.setText(R.string.no_content);
        setVisibility(VISIBLE);
    }
}
