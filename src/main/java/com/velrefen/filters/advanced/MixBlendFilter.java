/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.advanced;

import android.content.Context;

import com.velrefen.filters.base.AbsFilter;

/**
 * 两路输入按比例混合的滤镜(名称为着色器资源路径加混合比例)
 */
public class MixBlendFilter extends AbsFilter {

    public MixBlendFilter(Context context, String fragmentShaderPath, float mixturePercent) {
        super(context, fragmentShaderPath + " " + mixturePercent);
    }
}
