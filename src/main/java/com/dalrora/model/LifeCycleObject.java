package com.dalrora.model;

/**
 * Base class for the overall view-model part of the framework.
 * An object is active between its onResume and onStop calls.
 */
public class LifeCycleObject {

    /**
     * True only between onResume and onStop, so overriding subclasses must call super to keep it
     * accurate.
     */
    private boolean isActiveItem;
    private Conductor parent;

    public Conductor getParent() {
        return parent;
    }

    public void setParent(Conductor parent) {
        this.parent = parent;
    }

    public boolean isActiveItem() {
        return isActiveItem;
    }

    protected void onCreate() {}

    protected void onResume() {
        isActiveItem = true;
    }

    protected void onStop() {
        isActiveItem = false;
    }

    protected void onDestroy() {}

    /**
     * A leaf reports itself only while active; Conductor overrides this to descend into its active
     * item.
     */
    public Object findTopMostActiveItem() {
        if (isActiveItem()) return this;
        return null;
    }
}
