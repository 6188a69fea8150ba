/*
 * Listener base whose failed callback returns false by default.
 */
package com.dalrora.service;

public abstract class ServiceShellAdapter<T> implements ServiceShellListener<T> {
	@Override
	public boolean failed(String whichOne, String message) {
		return false;
	}
}
