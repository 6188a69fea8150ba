/*
 * Shows a busy indicator with a message, and removes it.
 */
package com.dalrora.service;

public interface IHttpActivityPresenter {
	
	void show(String message);
	
	void remove();
	
}
