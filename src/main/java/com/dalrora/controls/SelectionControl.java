/*
 * Adds a single selection to an items control, tracked as both an index and the item at it, which
 * both setters keep in step. Each change deselects the old index, marks the new one, calls
 * bringSelectedItemIntoView for subclasses and then notifies the listener; setting the current
 * value again only re-notifies. onSetItems clears the selection to -1 and then picks the first or
 * last item according to the preferred location, or leaves it empty for SELECTION_LOCATION_NONE.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalrora.model.ISelectableObject;
import com.dalrora.model.IView;

public class SelectionControl extends ItemsControl implements ISelectionControl {

	public static final int SELECTION_LOCATION_START = 0;
	public static final int SELECTION_LOCATION_END = 1;
	public static final int SELECTION_LOCATION_NONE = 2;

	private int selectedIndex;
	private Object selectedItem;

	/**
	 * Defaults to 0, which is SELECTION_LOCATION_START.
	 */
	private int preferredSelectionLoation;

	private OnSelectedIndexChangedListener listener;

	public SelectionControl(Context context) {
		super(context);
	}

	public SelectionControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the preferred location for the selection to set once the items is set.
	 */
	public void setPreferredSelectionLoation(int preferredSelectionLoation) {
		this.preferredSelectionLoation = preferredSelectionLoation;
	}

	/**
	 * Sets the listener for the event - selected index changed
	 */
	public void setOnSelectedIndexChangedListener(OnSelectedIndexChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Gets the index of the selected item;
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Sets the index of the selected item.
	 */
	public void setSelectedIndex(int selectedIndex) {
		// Reselecting the current index does not touch the item states; it only repeats the
		// notification.
		if (this.selectedIndex == selectedIndex) {
			notifyOnSelectedIndexChanged();
		} else {
			// An old index of -1 or one outside the items is ignored by setAsSelectedAtIndex.
			deselectItemAtIndex(this.selectedIndex);
			this.selectedIndex = selectedIndex;
			this.selectedItem = getItems().get(selectedIndex);
			selectItemAtIndex(selectedIndex);
			bringSelectedItemIntoView();
			notifyOnSelectedIndexChanged();
		}
	}

	/**
	 * Gets the selected item.
	 */
	public Object getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Sets the selected item.
	 */
	public void setSelectedItem(Object selectedItem) {
		// Items are compared by reference here, while indexOf below uses its own lookup; -1 from
		// it means not found.
		if (this.selectedItem == selectedItem) {
			notifyOnSelectedIndexChanged();
		} else {
			int index = getItems().indexOf(selectedItem);
			if (index == -1) {
				throw new IllegalArgumentException("cannot find the item specified.");
			} else {
				deselectItemAtIndex(this.selectedIndex);
				this.selectedItem = selectedItem;
				this.selectedIndex = index;
				selectItemAtIndex(this.selectedIndex);
				bringSelectedItemIntoView();
				notifyOnSelectedIndexChanged();
			}
		}
	}

	private void notifyOnSelectedIndexChanged() {
		if (listener != null) {
			listener.onSelectedIndexChanged(selectedIndex);
		}
	}

	@Override
	protected void onSetItems() {
		// Resetting to -1 first makes setSelectedIndex(0) differ from the current index, so it
		// takes the full select path instead of only notifying.
		selectedIndex = -1;
		selectedItem = null;
		if (this.getItems().size() > 0) {
			if (preferredSelectionLoation == SELECTION_LOCATION_START) {
				setSelectedIndex(0);
			} else if (preferredSelectionLoation == SELECTION_LOCATION_END) {
				// With 5 items this selects index 4.
				setSelectedIndex(this.getItems().size() - 1);
			}
		}
	}

	/**
	 * Brings the selected item into view.
	 */
	protected void bringSelectedItemIntoView() {
	}

	private void selectItemAtIndex(int selectedIndex) {
		setAsSelectedAtIndex(true, selectedIndex);
	}

	private void deselectItemAtIndex(int selectedIndex) {
		setAsSelectedAtIndex(false, selectedIndex);
	}

	private void setAsSelectedAtIndex(boolean isSelected, int index) {
		// The range check turns -1 and indexes left from an older item list into no-ops.
		if (index >= 0 && index <= this.getItems().size() - 1) {
			Object item = this.getItems().get(index);
			if (item instanceof ISelectableObject) {
				((ISelectableObject)item).setSelected(isSelected);
				// A view that is ISelectable is told directly; an IView instead is rebound to the
				// item, whose selected flag was just updated.
				View view = getItemsPresenter().getView(item);
				if (view instanceof ISelectable) {
					if (isSelected) {
						((ISelectable)view).select();
					} else {
						((ISelectable)view).deselect();
					}
				} else if (view instanceof IView) {
					((IView)view).bind(item);
				}
			}
			// An item may also be ISelectable itself, which is handled separately from the
			// ISelectableObject case.
			if (item instanceof ISelectable) {
				if (isSelected) {
					((ISelectable)item).select();
				} else {
					((ISelectable)item).deselect();
				}
			}
		}
	}
}
