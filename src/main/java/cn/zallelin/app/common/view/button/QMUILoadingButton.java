/*
 * Turns a QMUI alpha linear layout into a button that can swap its contents for a spinner. Each
 * constructor calls init, which adds one hidden QMUILoadingView as a child. showLoading and
 * hideLoading set every child's visibility and then give the spinner the opposite state, and
 * isLoading reads that spinner state back.
 */
package cn.zallelin.app.common.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * @description: 自定义QMUI加载按钮
 */
public class QMUILoadingButton extends QMUIAlphaLinearLayout
{
    /**
     * Spinner child created by init; it is null only before the first init call.
     */
    private QMUILoadingView loadingView;

    public QMUILoadingButton(Context context)
    {
        super(context);
        init(context);
    }

    public QMUILoadingButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public QMUILoadingButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Guard so a repeated init never adds a second spinner.
        if (loadingView == null)
        {
            loadingView = new QMUILoadingView(context);
            loadingView.setVisibility(GONE);
            addView(loadingView);
        }
    }

    /**
     * Applies one visibility to every child, the spinner included, which is why callers must set
     * the spinner's own state afterwards.
     */
    private void setVisiblity(int visibility)
    {
        for (int index = 0, size = getChildCount(); index < size; index++)
        {
            View view = getChildAt(index);
            view.setVisibility(visibility);
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading()
    {
        // Order matters: this loop also hides the spinner, so the spinner is made visible only
        // after it runs.
        this.setVisiblity(GONE);
        this.loadingView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading()
    {
        this.setVisiblity(VISIBLE);
        this.loadingView.setVisibility(GONE);
    }

    /**
     * 获取状态
     *
     * @return true 为显示加载动画，false 为普通
     */
    public boolean isLoading()
    {
        return this.loadingView.getVisibility() == VISIBLE;
    }
}
