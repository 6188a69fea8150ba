/*
 * Factory interface whose single method supplies a view holder of type VH.
 */
package com.sg.velnoto.viewpager;

public interface MZHolderCreator<VH extends MZViewHolder> {

    /**
     * 创建ViewHolder
     */
    VH createViewHolder();
}
