/*
 * Generic one-argument callback invoked with a value of type T.
 */
package com.dalrora;

public interface Callback<T> {
	void invoke(T arg);
}
