package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 登录、绑定手机用的输入行：左边输入框（默认提示输入手机号），右边“获取验证码”，下方一条分割线。
 * 获取验证码后右边文字倒计时 60 秒，期间不可点击。
 */
public class InputView extends LinearLayout {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private EditText mInputEd;
    private TextView mGetCodeTextView;
    private CountDownTimer mCountDownTimer;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));

        mInputEd = new EditText(context);
        mInputEd.setBackground(null);
        mInputEd.setSingleLine(true);
        mInputEd.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputEd.setHint(R.string.input_phone_number);
        mInputEd.setTextColor(Color.parseColor("#333333"));
        mInputEd.setHintTextColor(Color.parseColor("#B2B2B2"));
        mInputEd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(mInputEd, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        mGetCodeTextView = new TextView(context);
        mGetCodeTextView.setText("获取验证码");
        mGetCodeTextView.setTextColor(Color.parseColor("#E93B39"));
        mGetCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mGetCodeTextView.setGravity(Gravity.CENTER);
        mGetCodeTextView.setPadding((int) (12 * density), 0, 0, 0);
        row.addView(mGetCodeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DEDEDE"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
    }

    public EditText getInputEd() {
        return mInputEd;
    }

    public TextView getGetCodeTextView() {
        return mGetCodeTextView;
    }

    /**
     * 是否显示右边的“获取验证码”
     */
    public void setRightTvVisibility(boolean visible) {
        mGetCodeTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 开始 60 秒倒计时
     */
    public void startGetVerifyCode() {
        cancelTimer();
        mGetCodeTextView.setEnabled(false);
        mGetCodeTextView.setTextColor(Color.parseColor("#999999"));
        mCountDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTextView.setText(String.format("%ss后重新获取", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                resetGetCode("重新获取");
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 停止倒计时，恢复为可获取验证码
     */
    public void cancelGetVerifyCode() {
        cancelTimer();
        resetGetCode("获取验证码");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountDownTimer != null) {
            cancelGetVerifyCode();
        }
    }

    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void resetGetCode(String text) {
        mGetCodeTextView.setEnabled(true);
        mGetCodeTextView.setTextColor(Color.parseColor("#E93B39"));
        mGetCodeTextView.setText(text);
    }
}
