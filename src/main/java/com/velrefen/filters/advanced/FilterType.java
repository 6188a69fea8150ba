/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.advanced;

/**
 * 可选的滤镜
 */
public enum FilterType {
    FILL_LIGHT_FILTER,
    GREEN_HOUSE_FILTER,
    BLACK_WHITE_FILTER,
    PAST_TIME_FILTER,
    MOON_LIGHT_FILTER,
    PRINTING_FILTER,
    TOY_FILTER,
    BRIGHTNESS_FILTER,
    VIGNETTE_FILTER,
    MULTIPLY_FILTER,
    REMINISCENCE_FILTER,
    SUNNY_FILTER,
    MX_LOMO_FILTER,
    SHIFT_COLOR_FILTER,
    MX_FACE_BEAUTY_FILTER,
    MX_PRO_FILTER
}
