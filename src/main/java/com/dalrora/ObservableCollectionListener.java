/*
 * Receives change events from ObservableCollection; add and remove carry the affected index, and
 * the other three report whole-list outcomes, including after resume.
 */
package com.dalrora;

/**
 * ObservableCollection 的监听器接口.
 */
public interface ObservableCollectionListener {
	public void onAdd(ObservableCollection<?> collection, int index);
	
	public void onRemove(ObservableCollection<?> collection, int index);
	
	public void onBatchChange(ObservableCollection<?> collection);
	
	public void onClear(ObservableCollection<?> collection);
	
	public void onNothingChanged(ObservableCollection<?> collection);
}
