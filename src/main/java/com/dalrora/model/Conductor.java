package com.dalrora.model;

/**
 * Provides an abstraction for managing multiple {@link LifeCycleObject} instances.
 * See {@link CollectionConductor} and {@link ActivityConductor} for concrete implementations.
 */
public class Conductor extends Screen {

    private LifeCycleObject activeItem;

    public LifeCycleObject getActiveItem() {
        return activeItem;
    }

    public void setActiveItem(LifeCycleObject activeItem) {
        // The old item is stopped before the new one resumes, so at most one item is active at a
        // time.
        if (this.activeItem != null) {
            this.activeItem.onStop();
            if (destroyItemAfterStopping()) {
                this.activeItem.onDestroy();
                this.activeItem.setParent(null);
            }
        }
        this.activeItem = activeItem;
        if (this.activeItem != null) {
            if (createItemBeforeResuming()) {
                this.activeItem.setParent(this);
                this.activeItem.onCreate();
            }
            // Runs after the new item is stored but before its onResume, so subclasses see it via
            // getActiveItem while it is not yet active.
            onActiveItemChanged();
            this.activeItem.onResume();
        }
    }

    protected void onActiveItemChanged() {}

    /**
     * Returns whether or not to destroy the previous active item after stopping it.
     * @return
     */
    protected boolean destroyItemAfterStopping() {
        return true;
    }

    /**
     * Returns whether or not to create the new active item before resuming it.
     * @return
     */
    protected boolean createItemBeforeResuming() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activeItem != null) {
            activeItem.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (activeItem != null) {
            activeItem.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeItem != null) {
            activeItem.onDestroy();
        }
    }

    @Override
    public Object findTopMostActiveItem() {
        // A root conductor searches even when it is not active itself; a nested one searches only
        // while active.
        if (isActiveItem() || getParent() == null) {
            // Descends through nested conductors to the deepest active item; null when nothing is
            // active.
            return getActiveItem() == null ? null : (getActiveItem() instanceof Conductor) ? ((Conductor) getActiveItem()).findTopMostActiveItem() : getActiveItem();
        }
        return null;
    }
}
