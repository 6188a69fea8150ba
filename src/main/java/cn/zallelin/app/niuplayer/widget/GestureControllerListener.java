package cn.zallelin.app.niuplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 全屏播放时的手势：在屏幕左半边上下滑动调节亮度，右半边上下滑动调节音量
 */
public class GestureControllerListener extends GestureDetector.SimpleOnGestureListener {

    private final Activity mActivity;
    private final AudioManager mAudioManager;
    /**
     * 还不够一格的音量变化，累加到够一格再调
     */
    private float mVolumeDelta;

    public GestureControllerListener(Activity activity) {
        mActivity = activity;
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mVolumeDelta = 0;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
            return false;
        }
        int width = mActivity.getWindow().getDecorView().getWidth();
        int height = mActivity.getWindow().getDecorView().getHeight();
        if (width == 0 || height == 0) {
            return false;
        }
        // 向上滑为正，滑过整个屏幕高度对应从最小调到最大
        float percent = distanceY / height;
        if (e1.getX() < width / 2f) {
            changeBrightness(percent);
        } else {
            changeVolume(percent);
        }
        return true;
    }

    private void changeBrightness(float percent) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        brightness = Math.max(0.01f, Math.min(1f, brightness + percent));
        lp.screenBrightness = brightness;
        mActivity.getWindow().setAttributes(lp);
    }

    private void changeVolume(float percent) {
        if (mAudioManager == null) {
            return;
        }
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mVolumeDelta += percent * max;
        int delta = (int) mVolumeDelta;
        if (delta == 0) {
            return;
        }
        mVolumeDelta -= delta;
        int volume = Math.max(0, Math.min(max, current + delta));
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
