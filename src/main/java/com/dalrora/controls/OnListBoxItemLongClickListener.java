/*
 * Callback receiving the list box, the long-clicked row's data and its view.
 */
package com.dalrora.controls;

import android.view.View;

public interface OnListBoxItemLongClickListener {
    void onItemLongClick(ListBox listBox, Object data, View view);
}
