/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.advanced.mx;

import android.content.Context;

import com.velrefen.filters.base.AbsFilter;

/**
 * 滤镜: 玩具
 */
public class ToyFilter extends AbsFilter {

    public ToyFilter(Context context) {
        super(context, "玩具");
    }
}
