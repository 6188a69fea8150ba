package com.dalrora.lib;

/**
 * Returns whether a value of type T satisfies a condition.
 */
public interface IPredicate<T> {
	boolean isTrue(T t);
}
