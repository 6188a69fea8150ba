/*
 * Supplies a wheel view's item count, its item strings and the maximum item length.
 */
package com.sg.velnoto.adapter;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
