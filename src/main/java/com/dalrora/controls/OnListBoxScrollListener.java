/*
 * Two callbacks, one per vertical direction, each receiving a scroll distance.
 */
package com.dalrora.controls;

public interface OnListBoxScrollListener {
    void onScrollUpwards(int distance);

    void onScrollDownwards(int distance);
}
