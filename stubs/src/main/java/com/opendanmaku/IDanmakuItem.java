/* Stand-in for the OpenDanmaku library (not served on Maven Central): only the members this app calls. */
package com.opendanmaku;

import android.graphics.Canvas;

/** A comment that flies across a {@link DanmakuView} from right to left. */
public interface IDanmakuItem {
    /** Puts the item at x (its left edge) and y (its top edge). */
    void setStartPosition(int x, int y);

    /** Draws the item at its place and moves it left by its speed times the elapsed milliseconds. */
    void doDraw(Canvas canvas, long elapsedMillis);

    int getCurrX();

    int getWidth();

    int getHeight();

    /** True once the item has left the view on the left. */
    boolean isOut();
}
