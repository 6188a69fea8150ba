/*
 * Turns a stream of raw touch points into a direction reading: startDetect stores the origin and
 * puts the result into the detecting state, and each continueToDetect call measures the offset
 * from that origin. Nothing is decided until the offset on either axis reaches the threshold for
 * the current stage; recognize then sets the result from the angle of the offset. The one shared
 * instance holds the origin, stage and result, so one gesture is tracked at a time, and
 * startDetect must come before continueToDetect. getResult and isHorizontal read the outcome.
 */
package com.dalrora.controls;

import android.view.MotionEvent;

import com.dalrora.lib.UI;

/**
 * 用于识别手势趋势
 */
public class GestureTrendRecognizer {
    /**
     * Created eagerly and returned by every getInstance call, so all callers share the same
     * origin, stage and result.
     */
    private static GestureTrendRecognizer instance = new GestureTrendRecognizer();

    public static GestureTrendRecognizer getInstance() {
        return instance;
    }

    private GestureTrendRecognizer() {
        super();
    }

    /**
     * Origin in raw screen coordinates; every displacement is measured from here.
     */
    private float startX;
    private float startY;

    //识别结果 1:向左 2:向右 3:向上 4:向下 5:识别中 6:所有段识别完成
    private int result;

    //第几段趋势 初始是第0段
    private int stage;

    //每段趋势要达到的移动阈值(单位:像素) 按屏幕密度换算
    private static final float[] distances = { (float) (UI.getDensity() * 3.0), (float) (UI.getDensity() * 3.0),
            (float) (UI.getDensity() * 3.0) };

    //开始识别 记录起点
    public void startDetect(MotionEvent e) {
        startDetect(e.getRawX(), e.getRawY());
    }

    /**
     * Raw coordinates are screen-based, so the origin stays put even if the touched view moves
     * during the gesture.
     */
    public void startDetect(float rawX, float rawY) {
        startX = rawX;
        startY = rawY;
        result = GestureTrend.TREND_DETECTING;
    }

    public void continueToDetect(MotionEvent e) {
        continueToDetect(e.getRawX(), e.getRawY());
    }

    public void continueToDetect(float rawX, float rawY) {
        //仅在识别中时处理
        if (result == GestureTrend.TREND_DETECTING) {
            //当前点到起点在x/y轴上的位移
            float deltaX = rawX - startX;
            float deltaY = rawY - startY;

            //任一方向的位移达到本段阈值才进行识别
            if (Math.abs(deltaX) >= distances[stage] || Math.abs(deltaY) >= distances[stage]) {
                // A move that clears the threshold but runs between 30 and 60 degrees leaves the
                // result as detecting, so later points are tested again against the same origin.
                // Example: deltaX -3, deltaY 5 gives atan(1.67), about 59 degrees, so no direction
                // is set yet.
                recognize(deltaX, deltaY);

                if (result == 6) {
                    //重置起点
                    startX = rawX;
                    startY = rawY;

                    //进入下一段
                    stage++;
                    //完成所有段识别
                    if (stage == distances.length) {
                        result = 6;
                    }
                }
            }
        }
    }

    //根据位移识别移动方向
    private void recognize(float deltaX, float deltaY) {
        //x轴位移近似为0 视为垂直方向
        if (Math.abs(deltaX) <= 0.01) {
            // Treating a near-zero deltaX as vertical also keeps the slope below from dividing by
            // zero.
            result = deltaY > 0 ? GestureTrend.TREND_DOWN : GestureTrend.TREND_UP;
        } else {
            //斜率(倾角的正切值)
            float slope = Math.abs(deltaY) / Math.abs(deltaX);
            //倾角不超过30度视为水平方向
            if (Math.atan(slope) <= Math.PI / 6) {
                // Example: deltaX 10, deltaY 4 gives slope 0.4 and atan about 21.8 degrees, which
                // is under 30, so the result is right; deltaX -10 would give left.
                result = deltaX > 0 ? GestureTrend.TREND_RIGHT : GestureTrend.TREND_LEFT;
            }
            //倾角不小于60度视为垂直方向
            else if (Math.atan(slope) >= Math.PI / 3) {
                result = deltaY > 0 ? GestureTrend.TREND_DOWN : GestureTrend.TREND_UP;
            }
        }
    }

    public int getResult() {
        return result;
    }

    public boolean isHorizontal() {
        // False while still detecting and for up or down.
        return result == GestureTrend.TREND_RIGHT || result == GestureTrend.TREND_LEFT;
    }
}
