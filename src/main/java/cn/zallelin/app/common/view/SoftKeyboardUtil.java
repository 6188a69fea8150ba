package cn.zallelin.app.common.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：根据窗口可见区域的变化判断，高度超过屏幕的 1/4 视为键盘弹出
 */
public class SoftKeyboardUtil {

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    private boolean mVisible;
    private int mKeyboardHeight;

    public SoftKeyboardUtil(Activity activity) {
    }

    public void observeSoftKeyboard(Activity activity, final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getRootView().getHeight();
                if (height == 0) {
                    return;
                }
                int keyboardHeight = height - rect.bottom;
                boolean visible = keyboardHeight > height / 4;
                if (visible != mVisible || (visible && keyboardHeight != mKeyboardHeight)) {
                    mVisible = visible;
                    mKeyboardHeight = visible ? keyboardHeight : 0;
                    if (listener != null) {
                        listener.onSoftKeyBoardChange(mKeyboardHeight, visible);
                    }
                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    public void removeGlobalOnLayoutListener(Activity activity) {
        if (mOnGlobalLayoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = null;
        }
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }
}
