/*
 * Holder pairing a bindable control with a source property name and a target property name.
 */
package com.dalrora.binding;

public class BindingPair {
	public BindableControl control;
	public String sourcePropertyName;
	public String targetPropertyName;
}
