/*
 * A callback that TabControl fires with the new index each time its selection is set.
 */
package com.dalrora.controls;

public interface TabControlOnItemSelectedListener {
	public void onItemSelect(int itemIndex);
}
