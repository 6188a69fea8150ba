/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 缓冲提示: 显示时旋转, 隐藏时停止
 */
public class UIUtils {

    public static void setBufferVisibility(ImageView imgBufferAnim, boolean visible) {
        if (visible) {
            imgBufferAnim.setVisibility(View.VISIBLE);
            RotateAnimation rotate = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            imgBufferAnim.startAnimation(rotate);
        } else {
            imgBufferAnim.clearAnimation();
            imgBufferAnim.setVisibility(View.GONE);
        }
    }
}
