/*
 * Marks a model class with the type its decoded instances are wrapped in; runtime retention lets
 * reflection read it.
 */
package com.dalrora.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LogicModel {
	
	Class<?> type() default Void.class;
	
}
