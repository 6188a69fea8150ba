package com.sg.velnoto.view.beisaier;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 让 WaveView 的波纹不停地水平流动(创建即开始, cancel 停止)
 */
public class WaveHelper {

    private final ValueAnimator mWaveShiftAnim;

    public WaveHelper(final WaveView waveView) {
        mWaveShiftAnim = ValueAnimator.ofFloat(0f, 1f);
        mWaveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        mWaveShiftAnim.setDuration(1500);
        mWaveShiftAnim.setInterpolator(new LinearInterpolator());
        mWaveShiftAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
        mWaveShiftAnim.start();
    }

    public void cancel() {
        mWaveShiftAnim.cancel();
    }
}
