/*
 * Callback receiving the integer tag of a clicked menu item.
 */
package com.dalrora.controls;

public interface OnMenuItemClickedListener {
    void menuItemClicked(int tag);
}
