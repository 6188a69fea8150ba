/*
 * Callback receiving the list box, the clicked row's data and its view.
 */
package com.dalrora.controls;

import android.view.View;

public interface OnListBoxItemClickListener {
    void onItemClick(ListBox listBox, Object data, View view);
}
