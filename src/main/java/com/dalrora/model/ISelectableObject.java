package com.dalrora.model;

/**
 * Interface that should be implemented by objects that can be selected.
 */
public interface ISelectableObject {
    
    boolean isSelected();

    void setSelected(boolean selected);
}
