/*
 * Callback receiving the control, the clicked view and its section.
 */
package com.dalrora.itemscontrol;

import android.view.View;

public interface OnItemsControlSectionClickListener {
    void onSectionClick(ItemsControl control, View clickedView, IItemsControlSectionDataSource section);
}
