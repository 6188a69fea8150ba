/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.advanced.mx;

import android.content.Context;

import com.velrefen.filters.base.AbsFilter;

/**
 * 滤镜: 补光
 */
public class FillLightFilter extends AbsFilter {

    public FillLightFilter(Context context) {
        super(context, "补光");
    }
}
