/*
 * Callback for a long press, receiving control, view and item.
 */
package com.dalrora.itemscontrol;

import android.view.View;

public interface OnItemsControlItemLongClickListener {
    void onItemLongClick(ItemsControl itemsControl, View view, Object item);
}
