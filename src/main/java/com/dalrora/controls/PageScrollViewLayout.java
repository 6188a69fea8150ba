/*
 * Strategy that PageScrollView delegates to: it builds the page container, sizes pages and moves
 * them to a horizontal offset.
 */
package com.dalrora.controls;

import android.content.Context;
import android.view.ViewGroup;

public abstract class PageScrollViewLayout {
    public abstract ViewGroup createPageContainer(Context context);

    public abstract void perfformInitialLayout(int width, int height);

    public abstract void setOffset(int offset, boolean isDragging);

    public abstract void dragComplete();
}
