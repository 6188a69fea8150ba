package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 覆盖在页面内容上的状态页：加载中、空页面、加载失败（可带重试按钮）。
 * 显示时拦截点击，hide() 后隐藏。
 */
public class QMUIEmptyView extends FrameLayout {

    private ProgressBar mLoadingView;
    private ImageView mImageView;
    private TextView mTextView;
    private Button mButton;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mLoadingView = new ProgressBar(context);
        content.addView(mLoadingView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mImageView = new ImageView(context);
        content.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#999999"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(12);
        content.addView(mTextView, textParams);

        mButton = new Button(context);
        mButton.setText("重新加载");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        content.addView(mButton, buttonParams);

        hide();
    }

    /**
     * 显示加载中（loading 为 false 时只显示空白）
     */
    public void show(boolean loading) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        mImageView.setVisibility(GONE);
        mTextView.setVisibility(GONE);
        mButton.setVisibility(GONE);
    }

    /**
     * 显示图片和提示文字；重试按钮要再调用 setButton 才显示
     */
    public void show(int imageRes, String text) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mImageView.setImageResource(imageRes);
        mImageView.setVisibility(VISIBLE);
        mTextView.setText(text);
        mTextView.setVisibility(VISIBLE);
        mButton.setVisibility(GONE);
    }

    /**
     * 显示重试按钮并设置它的点击事件
     */
    public void setButton(View.OnClickListener listener) {
        mButton.setOnClickListener(listener);
        mButton.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
