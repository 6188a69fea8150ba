/*
 * Shows and removes the shared wait box through UI while requests run.
 */
package com.dalrora.service;

import com.dalrora.lib.UI;

public class DefaultHttpActivityPresenter implements IHttpActivityPresenter {

	@Override
	public void show(String message) {
		UI.showTransparentWaitBox(message);
	}

	@Override
	public void remove() {
		UI.removeWaitBox();		
	}
	
}
