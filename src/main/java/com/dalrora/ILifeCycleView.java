/*
 * Views that receive resume, stop and destroy lifecycle callbacks.
 */
package com.dalrora;

public interface ILifeCycleView {
	public void onResume();
	public void onStop();
	public void onDestroy();
}
