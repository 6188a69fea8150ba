/*
 * Shows a bottom-anchored, transparent-backed dialog with take-photo, pick-photo and cancel
 * entries. Cancel only dismisses the dialog. Both photo entries send the clicked view to one
 * shared callback, so the caller tells them apart by view id.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.zallelin.app.R;

/**
 *
 * @desc 拍照或选择图片弹出框
 */

public class SelectPicDialog extends Dialog {
    private Context context;
    private SelectPicDialogCallback callback;
    private View rootView;        //获取整个布局
    private View mTakePhotoLayout;
    private View mPickPhotoLayout;
    private View mCancel;

    /**
     * Needs an Activity rather than a plain Context because the width is read from its
     * WindowManager.
     */
    public SelectPicDialog(Activity context, SelectPicDialogCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // requestFeature must run before any content is set on the window, so all window setup
        // comes before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));// 设置边框透明
        this.getWindow().setWindowAnimations(R.style.picker_AnimBottom);// 设置窗口弹出动画
        rootView = getLayoutInflater().inflate(R.layout.select_img_popwindow, null);
        // The display width in pixels becomes the content width, and the height is MATCH_PARENT,
        // so the sheet spans the screen edge to edge.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        super.setContentView(rootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        mTakePhotoLayout = rootView.findViewById(R.id.btn_take_photo);
        mPickPhotoLayout = rootView.findViewById(R.id.btn_pick_photo);
        mCancel = rootView.findViewById(R.id.btn_cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 选择图片按钮的监听
        mPickPhotoLayout.setOnClickListener(new MyClick(this));
        // 拍照按钮的监听
        mTakePhotoLayout.setOnClickListener(new MyClick(this));
    }

    /**
     * Forwards a photo-entry click to the callback along with the dialog; any exception the
     * callback throws is printed and swallowed, so a failing handler does not crash the click.
     */
    class MyClick implements View.OnClickListener {
        private SelectPicDialog dialog;

        public MyClick(SelectPicDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            try {
                callback.onClick(view, dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Implementations compare view.getId() against btn_take_photo and btn_pick_photo to decide
     * which action was chosen.
     */
    public interface SelectPicDialogCallback {//设置自定义监听器
        void onClick(View view, SelectPicDialog dialog);
    }

}
