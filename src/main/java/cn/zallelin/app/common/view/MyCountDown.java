/*
 * Counts down on a TextView: each tick shows whole seconds left and disables clicks; finishing
 * restores a fixed label and re-enables clicks.
 */
package cn.zallelin.app.common.view;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDown extends CountDownTimer {

    TextView textView;

    public MyCountDown(final TextView textView, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division truncates, so 4999 ms shows "4 s".
        textView.setText(millisUntilFinished / 1000 + " s");

    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);

    }
}
