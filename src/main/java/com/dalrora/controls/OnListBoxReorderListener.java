/*
 * Single-method callback receiving the list box, a row's view and its data.
 */
package com.dalrora.controls;

import android.view.View;

public interface OnListBoxReorderListener {
    void onReorderItem(ListBox listBox, View view, Object data);
}
