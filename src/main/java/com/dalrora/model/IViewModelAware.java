package com.dalrora.model;

/**
 * Interface for {@link View} class to implement. When a {@link View} is {@link IViewModelAware},
 * its corresponding view-model object can be retrieved by invoking the getViewModelClass method.
 */
public interface IViewModelAware {
    Class<?> getViewModelClass();
}
