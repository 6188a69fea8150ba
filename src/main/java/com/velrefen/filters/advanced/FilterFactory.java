/*
 * Builds image filters from a FilterType. createFilter maps each listed type to a new filter
 * constructed with the given Context, and falls back to a pass-through filter for any other type.
 * randomlyCreateFilter picks a type at random and delegates to createFilter. The two methods share
 * no state, so they can be called in any order.
 */
package com.velrefen.filters.advanced;

import android.content.Context;

import com.velrefen.filters.advanced.mx.BlackWhiteFilter;
import com.velrefen.filters.advanced.mx.BrightnessFilter;
import com.velrefen.filters.advanced.mx.FillLightFilter;
import com.velrefen.filters.advanced.mx.GreenHouseFilter;
import com.velrefen.filters.advanced.mx.MoonLightFilter;
import com.velrefen.filters.advanced.mx.MultiplyFilter;
import com.velrefen.filters.advanced.mx.MxFaceBeautyFilter;
import com.velrefen.filters.advanced.mx.MxLomoFilter;
import com.velrefen.filters.advanced.mx.MxProFilter;
import com.velrefen.filters.advanced.mx.PastTimeFilter;
import com.velrefen.filters.advanced.mx.PrintingFilter;
import com.velrefen.filters.advanced.mx.ReminiscenceFilter;
import com.velrefen.filters.advanced.mx.ShiftColorFilter;
import com.velrefen.filters.advanced.mx.SunnyFilter;
import com.velrefen.filters.advanced.mx.ToyFilter;
import com.velrefen.filters.advanced.mx.VignetteFilter;
import com.velrefen.filters.base.AbsFilter;
import com.velrefen.filters.base.PassThroughFilter;

public class FilterFactory {

    /**
     * Each call builds a new filter. Constants without a case fall to PassThroughFilter, so the
     * result is never null. A null filterType throws NullPointerException at the switch.
     */
    public static AbsFilter createFilter(final FilterType filterType, final Context context) {
        AbsFilter filter = null;
        switch (filterType) {
            case FILL_LIGHT_FILTER:
                filter = new FillLightFilter(context);
                break;
            case GREEN_HOUSE_FILTER:
                filter = new GreenHouseFilter(context);
                break;
            case BLACK_WHITE_FILTER:
                filter = new BlackWhiteFilter(context);
                break;
            case PAST_TIME_FILTER:
                filter = new PastTimeFilter(context);
                break;
            case MOON_LIGHT_FILTER:
                filter = new MoonLightFilter(context);
                break;
            case PRINTING_FILTER:
                filter = new PrintingFilter(context);
                break;
            case TOY_FILTER:
                filter = new ToyFilter(context);
                break;
            case BRIGHTNESS_FILTER:
                filter = new BrightnessFilter(context);
                break;
            case VIGNETTE_FILTER:
                filter = new VignetteFilter(context);
                break;
            case MULTIPLY_FILTER:
                filter = new MultiplyFilter(context);
                break;
            case REMINISCENCE_FILTER:
                filter = new ReminiscenceFilter(context);
                break;
            case SUNNY_FILTER:
                filter = new SunnyFilter(context);
                break;
            case MX_LOMO_FILTER:
                filter = new MxLomoFilter(context);
                break;
            case SHIFT_COLOR_FILTER:
                filter = new ShiftColorFilter(context);
                break;
            case MX_FACE_BEAUTY_FILTER:
                filter = new MxFaceBeautyFilter(context);
                break;
            case MX_PRO_FILTER:
                filter = new MxProFilter(context);
                break;
            default:
                filter = new PassThroughFilter(context);
                break;
        }
        return filter;
    }

    /**
     * Chooses a FilterType at random and builds it through createFilter, so types without a case
     * there also yield PassThroughFilter.
     */
    public static AbsFilter randomlyCreateFilter(final Context context) {
        // Math.random() lies in [0, 1), so the product cast to int is non-negative and the modulo
        // gives a valid index. Example: 0.3 gives 644245094, which modulo 20 constants is 14.
        int randomInt = ((int) (Math.random() * Integer.MAX_VALUE)) % FilterType.values().length;
        FilterType type = FilterType.values()[randomInt];
        return createFilter(type, context);
    }
}
