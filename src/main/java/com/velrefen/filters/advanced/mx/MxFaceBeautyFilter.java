/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.advanced.mx;

import android.content.Context;

import com.velrefen.filters.base.AbsFilter;

/**
 * 滤镜: 美颜
 */
public class MxFaceBeautyFilter extends AbsFilter {

    public MxFaceBeautyFilter(Context context) {
        super(context, "美颜");
    }
}
