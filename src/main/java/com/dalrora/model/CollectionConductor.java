package com.dalrora.model;

import java.util.ArrayList;

/**
 * A {@link Conductor} for handling a collection of items.
 * {@link LifeCycleObject} items are created when they are added, and are neither
 * created before resuming nor destroyed after stopping.
 */
public class CollectionConductor extends Conductor {

    private ArrayList<Object> items = new ArrayList<Object>();

    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Items get their parent and onCreate here because createItemBeforeResuming is off, and they
     * are kept rather than destroyed when deactivated.
     */
    public void addItem(Object object) {
        items.add(object);
        if (object instanceof LifeCycleObject) {
            ((LifeCycleObject) object).setParent(this);
            ((LifeCycleObject) object).onCreate();
        }
    }

    @Override
    protected boolean destroyItemAfterStopping() {
        return false;
    }

    @Override
    protected boolean createItemBeforeResuming() {
        return false;
    }
}
