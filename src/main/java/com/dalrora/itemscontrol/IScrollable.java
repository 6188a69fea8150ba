/*
 * Scroll container that can jump to a position and reports scrolling.
 */
package com.dalrora.itemscontrol;

public interface IScrollable {
	void scrollToPosition(int l, int t);

    void setOnScrollListener(OnScrollListener listener);
}
