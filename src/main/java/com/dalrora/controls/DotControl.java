/*
 * Row of selectable items laid out with SpacingItemsLayout, where a click on an item selects it.
 * The spacing starts at 10 pixels, and a zsb_spacing attribute greater than zero replaces it. When
 * an owner is set, each click-driven selection is copied to the owner's selected index.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dalrora.ItemsPresenter;
import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class DotControl extends SelectionControl
implements View.OnClickListener {
	private ItemsPresenter itemsPresenter;

	private ISelectionControl owner;

	public DotControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
		applyAttributes(attrs);
	}

	public DotControl(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.dot_control);

		itemsPresenter = (ItemsPresenter) findViewById(R.id.itemsPresenter);
		// setSpacing below casts the presenter's container, so it relies on this container type.
		itemsPresenter.setContainerType(SpacingItemsLayout.class);
		setItemsPresenterPart(itemsPresenter);

		setSpacing(10);
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
			R.styleable.zsb_DotControl);

		int spacing = typedArray.getDimensionPixelSize(
			R.styleable.zsb_DotControl_zsb_spacing, 0);
		if (spacing > 0) {
			setSpacing(spacing);
		}

		typedArray.recycle();
	}

	public void setSpacing(int spacing) {
		((SpacingItemsLayout) itemsPresenter.getItemsContainer())
			.setSpacing(spacing);
	}

	public void setOwner(ISelectionControl owner) {
		this.owner = owner;
	}

	@Override
	protected void onSetItems() {
		super.onSetItems();

		// Listeners are attached to the views present after the base class has handled the new
		// items.
		for (View view : itemsPresenter.getViews()) {
			view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// The index is the clicked view's position among the presenter's views.
		setSelectedIndex(itemsPresenter.getViews().indexOf(v));
		if (owner != null) {
			owner.setSelectedIndex(getSelectedIndex());
		}
	}
}
