package com.dalrora.model;

/**
 * Interface for view-model objects that are {@link IActivityAware}.
 * Such objects implements this interface when {@link ViewClassMapper} cannot find the appropriate {@link Activity} by convention.
 */
public interface IActivityAware {
    Class<?> getActivityClass();
}
