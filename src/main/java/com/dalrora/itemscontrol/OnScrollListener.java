/*
 * Receives scroll changes; ItemsControl forwards them to the layout's setOffset.
 */
package com.dalrora.itemscontrol;

public interface OnScrollListener {
    void onScroll(int l, int t, int readjustedScrollY);
}
