/*
 * A frame that only inflates the toggle_select layout into itself and has no behaviour of its own.
 */
package com.dalrora.controls;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class ToggleSelect extends FrameLayout {
	public ToggleSelect(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.toggle_select);
	}
}
