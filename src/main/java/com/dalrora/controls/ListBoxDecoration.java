/*
 * Four abstract drawing hooks, each given either the ListBox or its ListView together with the
 * Canvas to draw on.
 */
package com.dalrora.controls;

import android.graphics.Canvas;
import android.widget.ListView;

/**
 * ListBox及其ListView上绘制的装饰
 */
public abstract class ListBoxDecoration {

    public abstract void drawDecorationAboveListBox(ListBox listBox, Canvas canvas);

    public abstract void drawDecorationBelowListBox(ListBox listBox, Canvas canvas);

    public abstract void drawDecorationAboveListView(ListView listView, Canvas canvas);

    public abstract void drawDecorationBelowListView(ListView listView, Canvas canvas);

}
