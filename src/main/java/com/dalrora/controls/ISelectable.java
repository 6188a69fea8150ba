/*
 * Contract for controls that toggle between selected and unselected.
 */
package com.dalrora.controls;

public interface ISelectable {
    void select();
    void deselect();
}
