/*
 * Callbacks ItemsControl raises for pull-to-refresh and next-page loading.
 */
package com.dalrora.itemscontrol;

public interface OnItemsControlRefreshListener {
    void onRefresh();
    
    void onRequireNextPage();
}
