/*
 * ViewPager page transformer that squeezes pages vertically and fades them as they move away from
 * the centre. The centred page has full height and opacity. Pages scale linearly toward 0.70
 * height and 0.80 alpha at one page off, and stay at those values beyond that.
 */
package com.sg.velnoto.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.70f;
    private static final float MIN_ALPHA = 0.80f;

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        Log.i("TAG", "position" + position);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);

        } else if (position == 0) {
            view.setScaleY(1);
            view.setAlpha(1);

        } else if (position <= 1) { // [-1,1]
            // Fade the page out.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Worked example: at position 0.5 the scale is 0.70 + 0.30 × 0.5 = 0.85 and the alpha
            // is 0.80 + 0.20 × 0.5 = 0.90, and position -0.5 gives the same values.
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
