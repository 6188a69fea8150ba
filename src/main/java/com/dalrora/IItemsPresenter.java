/*
 * Contract for controls presenting a list of items and mapping an item to its view.
 */
package com.dalrora;

import android.view.View;

import java.util.List;

public interface IItemsPresenter {
	void setItems(List<?> items);
	void refreshItems();
	View getView(Object item);	
}
