/*
 * Integer codes for three ways of fitting content: stretch, crop, fit to screen.
 */
package com.velrefen.constant;

public class AdjustingMode {
    public static final int ADJUSTING_MODE_STRETCH = 1;
    public static final int ADJUSTING_MODE_CROP = 2;
    public static final int ADJUSTING_MODE_FIT_TO_SCREEN = 3;
}
