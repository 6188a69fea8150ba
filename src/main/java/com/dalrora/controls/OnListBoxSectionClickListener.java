/*
 * Callback receiving the list box, a section's data source and its view.
 */
package com.dalrora.controls;

import android.view.View;

public interface OnListBoxSectionClickListener {
    void onSectionClick(ListBox listBox, IListBoxSectionDataSource dataSource, View view);
}
