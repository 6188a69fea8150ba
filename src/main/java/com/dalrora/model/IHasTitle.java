package com.dalrora.model;

/**
 * Interface that objects with a title should implement.
 */
public interface IHasTitle {
    void setTitle(String title);
}
