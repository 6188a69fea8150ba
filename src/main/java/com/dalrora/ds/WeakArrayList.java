/*
 * Set of objects held weakly as WeakHashMap keys, so members drop out once unreachable elsewhere;
 * membership uses equals.
 */
package com.dalrora.ds;

import java.util.WeakHashMap;

public class WeakArrayList<T> {
	private WeakHashMap<T, T> items = new WeakHashMap<T, T>();
	
	public void add(T object) {
		this.items.put(object, null);
	}
	
	public void remove(T object) {
		this.items.remove(object);
	}
	
	public boolean contains(T object) {
		return this.items.containsKey(object);
	}
}
