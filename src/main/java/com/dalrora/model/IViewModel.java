package com.dalrora.model;

/**
 * Interface for view-model objects that are {@link IViewModel}.
 * Such objects implement this interface to customize their behavior of {@link View} class creation.
 */
public interface IViewModel {
    Class<?> getViewClass();
}
