/*
 * Single-method test that ObservableCollection.find uses to return the first matching item.
 */
package com.dalrora;

public interface Predicate<T> {
	public boolean match(T object);
}
