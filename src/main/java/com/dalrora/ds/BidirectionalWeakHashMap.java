/*
 * Two-way lookup between pairs of objects, with both keys and values held weakly. A pair stops
 * being found once either object is no longer reachable elsewhere, and the lookup then returns
 * null.
 */
package com.dalrora.ds;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class BidirectionalWeakHashMap<T1, T2> {
	private WeakHashMap<T1, WeakReference<T2>> t1ToT2_hashmap = new WeakHashMap<T1, WeakReference<T2>>();
	private WeakHashMap<T2, WeakReference<T1>> t2ToT1_hashmap = new WeakHashMap<T2, WeakReference<T1>>();
	
	public void put(T1 value1, T2 value2) {
		this.t1ToT2_hashmap.put(value1, new WeakReference<T2>(value2));
		this.t2ToT1_hashmap.put(value2, new WeakReference<T1>(value1));
	}
	
	public T2 getT2(T1 value1) {
		WeakReference<T2> ref = this.t1ToT2_hashmap.get(value1);
		return ref == null ? null : ref.get();
	}
	
	public T1 getT1(T2 value2) {
		WeakReference<T1> ref = this.t2ToT1_hashmap.get(value2);
		return ref == null ? null : ref.get();
	}
}
