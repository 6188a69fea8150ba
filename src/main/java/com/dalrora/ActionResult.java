/*
 * Callback contract that receives a single boolean outcome through run.
 */
package com.dalrora;

public interface ActionResult {
	void run(boolean result);
}
