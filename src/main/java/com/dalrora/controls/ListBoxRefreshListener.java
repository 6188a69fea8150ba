package com.dalrora.controls;

/**
 * Two callbacks: one to reload the data, one to request more.
 */
public interface ListBoxRefreshListener {
    void refreshData();

    void requireMoreData();
}
