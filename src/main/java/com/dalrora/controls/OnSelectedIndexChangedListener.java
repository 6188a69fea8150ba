/*
 * Callback receiving a new selected index; PageScrollView calls it only after a drag changes the
 * page.
 */
package com.dalrora.controls;

public interface OnSelectedIndexChangedListener {
    void onSelectedIndexChanged(int selectedIndex);
}
