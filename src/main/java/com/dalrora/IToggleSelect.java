/*
 * Contract for toggleable items exposing a resource id and toggle callback.
 */
package com.dalrora;

public interface IToggleSelect {
	public int getItemResourceId();
	public void onToggle(boolean b);
}
