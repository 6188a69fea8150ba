/*
 * Contract for controls whose selected position can be read and set.
 */
package com.dalrora.controls;

/**
 * 选择控件
 */
public interface ISelectionControl {
    void setSelectedIndex(final int value);
    int getSelectedIndex();
}
