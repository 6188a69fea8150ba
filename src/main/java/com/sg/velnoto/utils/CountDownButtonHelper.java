package com.sg.velnoto.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时: 计时期间按钮不可点, 显示"倒计时(n)", 结束后恢复
 */
public class CountDownButtonHelper {

    private final Button button;
    private final CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private CharSequence originalText;

    /**
     * @param defaultString 计时期间显示的文字
     * @param max 总秒数
     * @param interval 间隔秒数
     */
    public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
        this.button = button;
        // 多加 0.5 秒, 保证最后一次 onTick 能显示 1
        countDownTimer = new CountDownTimer(max * 1000L + 500, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(defaultString + "(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                button.setText(originalText);
                button.setEnabled(true);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        originalText = button.getText();
        button.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
