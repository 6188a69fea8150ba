package com.dalrora.controls;

/**
 * A listener class that listens to events of {@link DrawerView}.
 */
public interface DrawerViewListener {
	/**
	 * Called when the left drawer is expanded.
	 */
	public void onExpandLeftDrawer(DrawerView view);

	/**
	 * Called when the right drawer is expanded.
	 */
	public void onExpandRightDrawer(DrawerView view);

	/**
	 * Called after a drawer has been collapsed.
	 */
	public void onCollapse(DrawerView view);
}
