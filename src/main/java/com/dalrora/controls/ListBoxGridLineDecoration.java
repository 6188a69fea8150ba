/*
 * Draws table-style lines on a ListView and, optionally, on the ListBox's top view. One-pixel
 * horizontal lines sit at the top edge of each visible list child. Columns, added in order as
 * fractions of the width, get a one-pixel vertical line at each running boundary and an optional
 * fill between boundaries. The columns either run the full ListView height or are broken at each
 * ListViewSectionCell, depending on drawOnSectionHeader. Only the two below hooks draw anything;
 * the above hooks are empty.
 */
package com.dalrora.controls;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class ListBoxGridLineDecoration extends ListBoxDecoration {

    private Drawable horizontalLineDrawable;
    private Drawable verticalLineDrawable;

    public ListBoxGridLineDecoration() {
        super();
        // Both line drawables default to light gray; setting one to null skips those lines.
        this.horizontalLineDrawable = new ColorDrawable(Color.LTGRAY);
        this.verticalLineDrawable = new ColorDrawable(Color.LTGRAY);
    }

    static class Column {
        /**
         * A fraction of the width, not a percentage: 0.25 on a 400 px width spans 100 px.
         */
        public float percent;
        public Drawable fill;
    }

    private ArrayList<Column> columns = new ArrayList<>();

    public void addColumn(float percent) {
        // A null fill draws only the boundary line for that column.
        addColumn(percent, null);
    }

    public void addColumn(float percent, int color) {
        addColumn(percent, new ColorDrawable(color));
    }

    public void addColumn(float percent, Drawable fill) {
        Column column = new Column();
        column.percent = percent;
        column.fill = fill;
        this.columns.add(column);
    }


    public void setDrawOnTopView(boolean value) {
        this.drawOnTopView = value;
    }

    private boolean drawOnTopView;

    public void setDrawOnSectionHeader(boolean value) {
        this.drawOnSectionHeader = value;
    }

    private boolean drawOnSectionHeader;

    public void setHorizontalLineDrawable(Drawable value) {
        this.horizontalLineDrawable = value;
    }

    public void setVerticalLineDrawable(Drawable value) {
        this.verticalLineDrawable = value;
    }

    @Override
    public void drawDecorationAboveListBox(ListBox listBox, Canvas canvas) {

    }

    @Override
    public void drawDecorationBelowListBox(ListBox listBox, Canvas canvas) {
        if (drawOnTopView) {
            // Covers y 0 down to the top view's bottom, so getTopView must return a view when this
            // flag is on.
            this.drawColumns(canvas, listBox.getWidth(), 0, listBox.getTopView().getBottom());
        }
    }

    @Override
    public void drawDecorationAboveListView(ListView listView, Canvas canvas) {

    }

    @Override
    public void drawDecorationBelowListView(ListView listView, Canvas canvas) {
        //draw horizontal lines
        if (horizontalLineDrawable != null) {
            for (int i = 0; i <= listView.getChildCount() - 1; i++) {
                View child = listView.getChildAt(i);
                // Each line is the one-pixel row at a child's top edge across the full width, so
                // no line is drawn under the last visible child.
                horizontalLineDrawable.setBounds(0, child.getTop(), listView.getWidth(), child.getTop() + 1);
                horizontalLineDrawable.draw(canvas);
            }
        }

        //draw vertical lines
        if (drawOnSectionHeader) {
            // True draws the columns over the full ListView height, across section headers; false
            // draws them between section cells only.
            this.drawColumsOnListView(listView, canvas);

        } else {
            this.drawColumnsOnCells(listView, canvas);
        }
    }


    private void drawColumsOnListView(ListView listView, Canvas canvas) {
        this.drawColumns(canvas, listView.getWidth(), 0, listView.getHeight());
    }

    private void drawColumnsOnCells(ListView listView, Canvas canvas) {
        int fromY = 0;
        for (int i = 0; i <= listView.getChildCount() - 1; i++) {
            View child = listView.getChildAt(i);
            // Example: section cells at 0–40 and 200–240 give column segments 0–0 (empty), 40–200,
            // and after the loop 240 to the ListView's height.
            if (child instanceof ListViewSectionCell) {
                this.drawColumns(canvas, listView.getWidth(), fromY, child.getTop());
                fromY = child.getBottom();
            }
        }
        this.drawColumns(canvas, listView.getWidth(), fromY, listView.getHeight());
    }

    private void drawColumns(Canvas canvas, int width,
                             int fromY, int toY) {
        int fromX = 0;
        float totalPercent = 0;
        for (int i = 0; i <= columns.size() - 1; i++) {
            Column column = columns.get(i);
            totalPercent += column.percent;
            // The boundary is the running sum times the width, truncated. Example: columns 0.25
            // and 0.5 on 400 px give lines at 100 and 300; the remaining 300–400 gets neither line
            // nor fill.
            int toX = (int) (width * totalPercent);
            if (verticalLineDrawable != null) {
                verticalLineDrawable.setBounds(toX, fromY, toX + 1, toY);
                verticalLineDrawable.draw(canvas);
            }

            if (column.fill != null) {
                // The fill's bounds end at toX, so its own boundary line stays visible. The next
                // column's fill starts at that same x and is drawn later, so it paints over the
                // previous line.
                column.fill.setBounds(fromX, fromY, toX, toY);
                column.fill.draw(canvas);
            }

            fromX = toX;
        }
    }
}
