/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.base;

import android.content.Context;

/**
 * 原图(不加效果)
 */
public class PassThroughFilter extends AbsFilter {

    public PassThroughFilter(Context context) {
        super(context, "原图");
    }
}
