/*
 * Runtime-visible annotation holding an int "to" value and a property name.
 */
package com.dalrora.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Binding {
	int to();
	String property();
}
