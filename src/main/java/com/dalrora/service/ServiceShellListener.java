package com.dalrora.service;

/**
 * Callbacks for a service call's success or failure.
 */
public interface ServiceShellListener<T> {
	public abstract void completed(ServiceContext context, T responseObject);
	
	public abstract boolean failed(String whichOne, String message);
}
