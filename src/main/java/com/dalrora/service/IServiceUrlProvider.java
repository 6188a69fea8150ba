/*
 * Resolves a service id to its URL string.
 */
package com.dalrora.service;

public interface IServiceUrlProvider {
	
	String getUrl(String id);
	
}
