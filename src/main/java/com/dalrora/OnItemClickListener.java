/*
 * Callback ItemsPresenter invokes with the clicked child view and the item at its index.
 */
package com.dalrora;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View view, Object item);
}
