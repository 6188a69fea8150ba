package com.dalrora.model;

/**
 * Interface for {@link View} class to implement. When this is done the {@link View} can be
 * bound to a data-model object through the {@link BindingManager}.
 */
public interface IView {
    /**
     * Invoked when the object is bound to its data-model object.
     * 
     * @param viewModel
     */
    void bind(Object viewModel);
}
