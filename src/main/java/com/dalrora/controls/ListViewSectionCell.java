/*
 * Shows a section header by presenting its data source's title as content, with TextSectionCell
 * registered as the view class for strings.
 */
package com.dalrora.controls;

import android.content.Context;

import com.dalrora.ContentPresenter;
import com.dalrora.model.IView;

public class ListViewSectionCell extends ContentPresenter implements IView {
    public ListViewSectionCell(Context context) {
        super(context);
        setStringViewClass(TextSectionCell.class);
    }

    @Override
    public void bind(Object data) {
        setContent(((ListViewSectionItem) data).dataSource.getTitle());
    }
}
