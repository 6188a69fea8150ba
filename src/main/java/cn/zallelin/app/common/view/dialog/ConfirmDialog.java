/*
 * Wraps a two-button confirmation dialog built by CustomDialog from R.layout.dialog_confirm. Each
 * constructor binds the layout's views into the annotated fields through ButterKnife, fills in the
 * text and the button labels, and stores the listener. Button clicks reach onClick, which forwards
 * to onYes or onNo along with the dialog. The listener decides whether to dismiss the dialog,
 * since this class never does.
 */
package cn.zallelin.app.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.button.QMUIRoundButton;

/**
 * @description: 自定义确认弹窗
 */
public class ConfirmDialog {
    private Context mContext;
    @BindView(R.id.content)
    TextView context;
    @BindView(R.id.negative_button)
    QMUIRoundButton negative_button;
    @BindView(R.id.positive_button)
    QMUIRoundButton positive_button;
    private Dialog dialog;
    private OnClickListener mOnClickListener;

    public ConfirmDialog(Context context, String text, String negative, String positive, OnClickListener mOnClickListener) {
        this.mContext = context;
        dialog = CustomDialog.builder(this.mContext, R.layout.dialog_confirm);
        // Must run before the setters below, because they dereference the bound fields.
        ButterKnife.bind(this, dialog);
        setContent(text);
        setNegativeButton(negative);
        setPositiveButton(positive);
        // This form does not call show; only the three-argument constructor shows the dialog.
        this.mOnClickListener = mOnClickListener;
    }

    public ConfirmDialog(Context context, String text, OnClickListener mOnClickListener) {
        this.mContext = context;
        dialog = CustomDialog.builder(this.mContext, R.layout.dialog_confirm);
        ButterKnife.bind(this, dialog);
        setContent(text);
        setNegativeButton("取消");
        setPositiveButton("确定");
        this.mOnClickListener = mOnClickListener;
        // Shown immediately, so this constructor alone gives the caller a visible dialog.
        dialog.show();
    }

    @OnClick({R.id.negative_button, R.id.positive_button})
    public void onClick(View view) {
        // With a null listener, both buttons do nothing.
        if (view.getId() == R.id.negative_button) {
            if (mOnClickListener != null)
                mOnClickListener.onNo(view, dialog);
        } else if (view.getId() == R.id.positive_button) {
            if (mOnClickListener != null)
                mOnClickListener.onYes(view, dialog);
        }
    }


    /**
     * 设置“是”的按钮文字
     */
    public void setPositiveButton(String value) {
        // Falls back to 确定 whenever StrUtil.isEmpty reports the value empty, so the button never
        // shows an empty label.
        positive_button.setText(StrUtil.isEmpty(value) ? "确定" : value);
    }

    /**
     * 设置“否”的按钮文字
     */
    public void setNegativeButton(String value) {
        // Same rule as the positive button, with 取消 as the fallback.
        negative_button.setText(StrUtil.isEmpty(value) ? "取消" : value);
    }

    /**
     * 设置内容
     */
    public void setContent(String value) {
        // Empty input is replaced by "" rather than passed through.
        context.setText(StrUtil.isEmpty(value) ? "" : value);
    }


    /**
     * 设置监听
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onYes(View view, Dialog dialog);

        void onNo(View view, Dialog dialog);
    }
}
