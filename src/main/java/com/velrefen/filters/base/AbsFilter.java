/* Stand-in for the panorama renderer (the GL panorama view, player and filters are not in the tree): a plain stand-in that lets the live VR screen run; it draws no panorama. */
package com.velrefen.filters.base;

import android.content.Context;

/**
 * 滤镜基类: 记下滤镜名; 占位渲染器不处理像素
 */
public abstract class AbsFilter {

    private final String name;

    protected AbsFilter(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
