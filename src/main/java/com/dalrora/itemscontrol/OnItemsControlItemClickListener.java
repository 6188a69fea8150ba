/*
 * Callback receiving the control, the clicked view and its item.
 */
package com.dalrora.itemscontrol;

import android.view.View;

public interface OnItemsControlItemClickListener {
    void onItemClick(ItemsControl control, View clickedView, Object item);
}
