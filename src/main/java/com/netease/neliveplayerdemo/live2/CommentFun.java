package com.netease.neliveplayerdemo.live2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部输入框对话框: 评论(showInputComment)或输入积分数(showInputComment1), 点按钮交给回调处理
 */
public class CommentFun {

    public interface CommentDialogListener {
        /**
         * 点击发表/确定; 是否关闭对话框由回调决定
         */
        void onClickPublish(Dialog dialog, EditText input, TextView btn);

        /**
         * 对话框显示后, 输入框在屏幕上的坐标
         */
        void onShow(int[] inputViewCoordinatesOnScreen);

        void onDismiss();
    }

    /**
     * 文字评论
     */
    public static void showInputComment(Activity activity, String hint, CommentDialogListener listener) {
        show(activity, hint, InputType.TYPE_CLASS_TEXT, "发表", listener);
    }

    /**
     * 输入数字(如充值积分)
     */
    public static void showInputComment1(Activity activity, String hint, CommentDialogListener listener) {
        show(activity, hint, InputType.TYPE_CLASS_NUMBER, "确定", listener);
    }

    private static void show(Activity activity, String hint, int inputType, String buttonText,
                             final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        final EditText input = new EditText(activity);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setTextSize(14);
        content.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        final TextView btn = new TextView(activity);
        btn.setText(buttonText);
        btn.setTextSize(15);
        btn.setTextColor(Color.parseColor("#FF252F"));
        btn.setPadding(padding, padding, 0, padding);
        content.addView(btn);

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPublish(dialog, input, btn);
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                input.requestFocus();
                int[] location = new int[2];
                input.getLocationOnScreen(location);
                if (listener != null) {
                    listener.onShow(location);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        dialog.show();
    }
}
