/*
 * Horizontal scrolling trail of items that keeps the selection on the last item and scrolls so
 * that item is fully visible. Item views come from an ItemsPresenter inside a
 * HorizontalScrollView. When the items are an ObservableCollection, adds and removes select the
 * last item again. A view that has not been laid out yet cannot be scrolled to, so it is queued in
 * viewsToBeBroughtIntoView and handled by a one-shot global layout listener registered in onAdd.
 */
package com.dalrora.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.dalrora.ItemsContainer;
import com.dalrora.ItemsPresenter;
import com.dalrora.ObservableCollection;
import com.dalrora.ObservableCollectionListener;
import com.dalrora.OnItemClickListener;
import com.dalrora.R;
import com.dalrora.ds.WeakArrayList;
import com.dalrora.extensions.ViewExtensions;

public class Breadcrumb extends SelectionControl implements
ObservableCollectionListener {
	private ItemsPresenter itemsPresenter;
	private HorizontalScrollView scrollView;
	/**
	 * Views added in onAdd whose first layout has not run yet.
	 */
	private WeakArrayList<View> pendingViews = new WeakArrayList<View>();
	private WeakArrayList<View> viewsToBeBroughtIntoView
		= new WeakArrayList<View>();

	public Breadcrumb(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public Breadcrumb(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.breadcrumb);

		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);

		itemsPresenter = (ItemsPresenter) findViewById(R.id.itemsPresenter);

		itemsPresenter = (ItemsPresenter) findViewById(R.id.itemsPresenter);
		itemsPresenter.setContainerType(ItemsContainer.CONTINAER_HORIZONTAL_LINEAR_LAYOUT);
		setItemsPresenterPart(itemsPresenter);

		// Prefers the selection at the end of the trail.
		setPreferredSelectionLoation(SELECTION_LOCATION_END);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemsPresenter.setOnItemClickListener(listener);
	}

	@Override
	protected void bringSelectedItemIntoView() {
		View view = itemsPresenter.getViews().get(getSelectedIndex());
		// A left edge of 0 is taken to mean the view has not been positioned yet, so it is queued
		// and scrolled to after layout instead.
		if (view.getLeft() > 0) {
			bringIntoView(view);
		} else {
			viewsToBeBroughtIntoView.add(view);
		}
	}

	private void bringIntoView(View view) {
		int scrollX = scrollView.getScrollX();
		// Scrolls only when the view sticks out. For example, scrollX 100, scroll width 400 and a
		// view at left 450 with width 80 give 430 > 400, so it scrolls to 130 and the view's right
		// edge meets the viewport's.
		if (view.getLeft() + view.getWidth() - scrollX > scrollView.getWidth()) {
			scrollView.smoothScrollTo(
				view.getLeft() + view.getWidth() - scrollView.getWidth(), 0
			); //scroll rightward just enough so that the whole view is visible
		} else if (view.getLeft() - scrollX < 0) {
			// The view starts left of the visible area, so its left edge is aligned with the
			// viewport's.
			scrollView.smoothScrollTo(view.getLeft(), 0);
		}
	}

	@Override
	protected void onSetItems() {
		super.onSetItems();
		if (getItems() instanceof ObservableCollection<?>) {
			@SuppressWarnings("unchecked")
			ObservableCollection<String> collection =
				(ObservableCollection<String>) getItems();
			// Only observable collections are listened to; with any other item list the selection
			// does not follow later changes.
			collection.addListener(this);
		}
	}

	@Override
	public void onAdd(
		final ObservableCollection<?> collection, final int index) {
		final View view = itemsPresenter.getViews().get(index);

		pendingViews.add(view);
		//wait for layout to finish before bringing the view into view
		view.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed first so the listener runs only once per added view.
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if (pendingViews.contains(view)) {
						pendingViews.remove(view);
						if (viewsToBeBroughtIntoView.contains(view)) {
							bringIntoView(view);
							viewsToBeBroughtIntoView.remove(view);
						}
					}
				}
			}
		);

		// Selecting the new last item comes after the listener is registered, so if the view is
		// queued because it has no position yet, the pending listener finds it after layout.
		setSelectedIndex(getItems().size() - 1);
	}

	@Override
	public void onBatchChange(ObservableCollection<?> collection) {
	}

	@Override
	public void onClear(ObservableCollection<?> collection) {
	}

	@Override
	public void onRemove(ObservableCollection<?> collection, final int index) {
		// Keeps the last remaining item selected after a removal.
		setSelectedIndex(getItems().size() - 1);
	}

	@Override
	public void onNothingChanged(ObservableCollection<?> collection) {
	}
}
