/*
 * A FrameLayout-based list control that wraps a SurrogateListView. It shows an empty-state image
 * and message when there are no items, picks a sectioned or plain adapter from the first item's
 * type, and keeps the scroll position across refreshes. Pull-to-refresh moves a top indicator's
 * top margin between minus its height and zero, and load-more uses a bottom indicator row; both
 * call the refresh listener and stay busy until stopRefreshing. Touches feed a gesture trend
 * recognizer, and the control takes over only a downward pull made while the list sits at its top.
 * Long-press reordering draws a shadow of the cell, tracks a drop index, auto-scrolls near the
 * edges and moves the item on release. Items set before the first pre-draw are applied at that
 * point.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrora.ObservableCollection;
import com.dalrora.ObservableCollectionListener;
import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;
import com.dalrora.lib.UI;
import com.dalrora.model.BindingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list's scroll and long-click callbacks and the collection-change callbacks
 * itself, so it registers itself on the inner list view and on any observable collection passed to
 * setItems.
 */
public class ListBox extends FrameLayout
		implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, ObservableCollectionListener {
	/**
	 * Pull distance in pixels: when the indicator's top margin is above minus this value, so
	 * within 5 px of fully shown, the arrow rotates, which arms a refresh on release.
	 */
	private static final int TOP_REFRESHER_THRESHOLD = 5;
	/**
	 * Last touch position during a drag; performDrag moves the shadow by the delta from these
	 * values and then updates them.
	 */
	private float dragTouchX, dragTouchY;
	private View draggingCell;
	/**
	 * Adapter position of the cell being dragged, used as the source index for moveItem.
	 */
	private int draggingItemIndex;
	private Bitmap draggingCellShadow;
	/**
	 * Where the drag shadow bitmap is drawn, in this view's coordinates; it starts at the cell's
	 * own left and top.
	 */
	private float draggingShadowLeft, draggingShadowTop;
	private int draggingShadowHeight;
	private boolean isDragging;
	private Paint draggingGlyphsPaint;
	private Path dragClipPath;
	private Handler autoScrollingHandler;
	/**
	 * Index among the visible child cells where the drop line is drawn; -1 means the shadow is not
	 * within 10 px of any cell edge.
	 */
	private int dragInsertIndex;
	private ListBoxDragListener dragListener;
	private ArrayList<ListBoxDecoration> decorations = new ArrayList<ListBoxDecoration>();
	private String emptyMessage = "列表为空";
	/**
	 * The list shared with the adapter and changed in place by moveItem; an observable collection
	 * also notifies this control of its changes.
	 */
	private List items = new ArrayList();
	private ListBaseAdapter adapter;
	private LinearLayout container;
	private boolean isSetAsOnScrollListener;
	private Class<?> dragDropTargetViewType;
	private View topView;
	private boolean supportsPullRefresh;
	private boolean supportsBottomRefresh;
	/**
	 * Height of the top indicator image; its negative is the offset that hides the indicator.
	 */
	private int topRefresherHeight;
	/**
	 * Current top margin of the top refresh indicator, from -topRefresherHeight (hidden) to 0
	 * (fully shown).
	 */
	private int offset;
	private boolean isListViewVisible;
	private boolean isBottomRefreshing;
	private boolean isTopRefreshing;
	/**
	 * Set at the first pre-draw; until then setItems only marks pendingSetItems.
	 */
	private boolean isSetup;
	private Bitmap emptyImage;
	private int emptyImageResourceId;
	private BottomRefreshIndicator bottomRefresh;
	private SurrogateListView listView;
	private ImageView emptyImageView;
	private TextView emptyMessageTextView;
	private LinearLayout emptyContainer;
	private ListBoxRefreshListener refreshListener;
	private OnListBoxScrollListener onScrollListener;
	private OnListBoxSectionClickListener onListBoxSectionClickListener;
	private OnListBoxItemClickListener onListBoxItemClickListener;
	private OnListBoxItemLongClickListener onItemLongClickListener;
	private GestureTrendRecognizer recognizer;
	private TopRefreshIndicator topRefresh;
	private int pageSize;
	private boolean isPullRefreshing;
	/**
	 * Set once a gesture is judged not to be a pull refresh; the rest of that touch sequence is
	 * left to the list view until the next ACTION_DOWN.
	 */
	private boolean onTouchDiscarded;
	/**
	 * Raw screen Y of the last handled touch, so each move adds only the new delta to offset.
	 */
	private int y;
	private Class<?>[] cellViewTypes;
	private OnListBoxReorderListener onListBoxReorderListener;
	/**
	 * First visible position and the first child's top from the previous onScroll, compared to
	 * tell the scroll direction.
	 */
	private int topItemIndex;
	/**
	 * Last visible position, checked on release to see whether the final adapter row is showing.
	 */
	private int bottomItemIndex;
	/**
	 * Set when the long-click listener fires, so the item click that follows in the same touch is
	 * swallowed once.
	 */
	private boolean onLongClickOccured;
	private int topItemOffset;
	private boolean pendingSetItems;
	private boolean supportsReordering;

	/**
	 * Uses the layout with scrollbars and a default page size of 10.
	 */
	public ListBox(Context context) {
		super(context);
		pageSize = 10;
		recognizer = GestureTrendRecognizer.getInstance();
		initialize(R.layout.list_box);
	}

	/**
	 * Reads the showScrollbar attribute, true by default, to choose between the two list layouts;
	 * the typed array is recycled once read.
	 */
	public ListBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		pageSize = 10;
		recognizer = GestureTrendRecognizer.getInstance();
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_ListBox);
		boolean showScrollbar = a.getBoolean(R.styleable.zsb_ListBox_zsb_showScrollbar, true);
		initialize(showScrollbar ? R.layout.list_box : R.layout.list_box_no_scrollbars);
		a.recycle();
	}

	public SurrogateListView getListView() {
		return listView;
	}

	/**
	 * Keeps the decoration for this control's own dispatchDraw and also passes it to the list
	 * view.
	 */
	public void AddDecoration(ListBoxDecoration decoration) {
		decorations.add(decoration);
		listView.addDecoration(decoration);
	}

	public View getTopView() {
		return topView;
	}

	/**
	 * Inserts the new view into the container just before the list view, so it appears directly
	 * above the list.
	 */
	public void setTopView(View value) {
		if (topView != null) {
			container.removeView(topView);
		}
		topView = value;
		if (topView != null) {
			container.addView(topView, container.indexOfChild(listView));
		}
	}

	public boolean getSupportsPullRefresh() {
		return supportsPullRefresh;
	}

	/**
	 * Enabling adds the top indicator as the container's first child and hides it by setting its
	 * top margin to minus its image height; disabling removes it. Both paths request a new layout.
	 */
	public void setSupportsPullRefresh(boolean value) {
		if (supportsPullRefresh != value) {
			supportsPullRefresh = value;
			setAsOnScrollListenerIfNeeded();
			if (!supportsPullRefresh) {
				for (int i = 0; i <= getChildCount() - 1; i++) {
					if (container.getChildAt(i) instanceof TopRefreshIndicator) {
						container.removeViewAt(i);
						break;
					}
				}
			} else {
				if (topRefresh == null) {
					topRefresh = new TopRefreshIndicator(getContext());
				}
				topRefresherHeight = topRefresh.getImageHeight();
				container.addView(topRefresh, 0);
				setOffset(-topRefresherHeight);
			}
			requestLayout();
		}
	}

	public boolean getSupportsBottomRefresh() {
		return supportsBottomRefresh;
	}

	/**
	 * A new bottom indicator is created each time this is enabled and handed to an existing
	 * adapter; an adapter created later receives it in refreshItems.
	 */
	public void setSupportsBottomRefresh(boolean value) {
		if (supportsBottomRefresh != value) {
			supportsBottomRefresh = value;
			setAsOnScrollListenerIfNeeded();
			if (value) {
				bottomRefresh = new BottomRefreshIndicator(getContext());
			} else {
				bottomRefresh = null;
			}
			if (adapter != null) {
				adapter.setBottomRefreshable(value);
				adapter.setBottomRefresh(bottomRefresh);
			}
		}
	}

	public Class<?> getDragDropTargetViewType() {
		return dragDropTargetViewType;
	}

	public void setDragDropTargetViewType(Class<?> value) {
		dragDropTargetViewType = value;
	}

	public void setOnListBoxReorderListener(OnListBoxReorderListener value) {
		this.onListBoxReorderListener = value;
	}

	public ListBoxRefreshListener getRefreshListener() {
		return refreshListener;
	}

	public void setRefreshListener(ListBoxRefreshListener value) {
		refreshListener = value;
	}

	public ListBoxDragListener getDragListener() {
		return dragListener;
	}

	public void setDragListener(ListBoxDragListener value) {
		dragListener = value;
	}

	public void setOnScrollListener(OnListBoxScrollListener value) {
		onScrollListener = value;
	}

	public OnListBoxSectionClickListener getOnSectionClickListener() {
		return onListBoxSectionClickListener;
	}

	public void setOnSectionClickListener(OnListBoxSectionClickListener value) {
		onListBoxSectionClickListener = value;
	}

	public OnListBoxItemClickListener getOnItemClickListener() {
		return onListBoxItemClickListener;
	}

	public void setOnItemClickListener(OnListBoxItemClickListener value) {
		onListBoxItemClickListener = value;
	}

	public OnListBoxItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	public void setOnItemLongClickListener(OnListBoxItemLongClickListener value) {
		onItemLongClickListener = value;
		updateOnLongClickListener();
	}

	public void setEmptyImageResourceId(int value) {
		emptyImageResourceId = value;
	}

	public String getEmptyMessage() {
		return emptyMessage;
	}

	public void setEmptyMessage(String value) {
		emptyMessage = value;
	}

	/**
	 * Long clicks are needed either for the client listener or to start reordering; otherwise
	 * long-clicking is turned off entirely.
	 */
	private void updateOnLongClickListener() {
		if (onItemLongClickListener != null || supportsReordering) {
			listView.setOnItemLongClickListener(this);
		} else {
			listView.setLongClickable(false);
			listView.setOnItemLongClickListener(null);
		}
	}

	public void setSupportsReordering(boolean value) {
		supportsReordering = value;
		updateOnLongClickListener();
	}

	public void setCellViewTypes(Class<?>... value) {
		cellViewTypes = value;
	}

	public List getItems() {
		return items;
	}

	/**
	 * Stored for adapters created later and forwarded to the current one.
	 */
	public void setPageSize(int value) {
		pageSize = value;
		if (adapter != null) {
			adapter.setPageSize(value);
		}
	}

	/**
	 * Ends whichever refresh is running: the top indicator slides back and its arrow resets, or
	 * the bottom spinner hides. It also resumes the wait box that refreshData and fetchMoreData
	 * suppress. Every item refresh calls this first, so a listener that sets or changes items ends
	 * the spinner.
	 */
	public void stopRefreshing() {
		UI.resumeWaitBox();
		if (isTopRefreshing) {
			animationBack();
			topRefresh.revertBack(false);
			topRefresh.showProgressBar(false);
			isTopRefreshing = false;
		}
		if (isBottomRefreshing) {
			bottomRefresh.showProgressBar(false);
			isBottomRefreshing = false;
		}
	}

	public void refreshItems() {
		refreshItems(false);
	}

	/**
	 * Rebuilds adapter state from items. A new list jumps to the top; otherwise the first visible
	 * position and its pixel offset are captured before setData and restored afterwards, clamped
	 * to the last real row. Example: getCount 31 with more data pending gives maxIndex 31 - 2 =
	 * 29, so a saved top index of 35 becomes 29.
	 */
	private void refreshItems(boolean isNewList) {
		stopRefreshing();
		setListViewVisibility(items.size() > 0);
		if (adapter != null && adapter.isViewTypeInferred()) {
			adapter.setCellViewTypes(null);
		}
		if (items.size() == 0) {
			if (adapter != null) {
				adapter.setData(items);
			}
		} else {
			// Keep list view scroll position.
			int topIndex = listView.getFirstVisiblePosition();
			int topOffset = 0;
			if (listView.getChildCount() > 0) {
				topOffset = listView.getChildAt(0).getTop();
			}
			// Determine adapter type.
			boolean nowHasSection = items.get(0) instanceof IListBoxSectionDataSource;
			boolean hadSection;
			if (adapter != null && adapter instanceof ListViewSectionAdapter) {
				hadSection = true;
			} else {
				hadSection = false;
			}
			// Adapt the adapter to new data.
			boolean createAdapter = adapter == null || nowHasSection != hadSection;
			if (createAdapter) {
				adapter = nowHasSection ? new ListViewSectionAdapter(supportsBottomRefresh, pageSize)
						: new ListViewItemAdapter(supportsBottomRefresh, pageSize);
				adapter.setBottomRefresh(bottomRefresh);
				adapter.setListBox(this);
			}
			adapter.setCellViewTypes(cellViewTypes);
			adapter.setData(items);
			if (createAdapter) {
				listView.setAdapter(adapter);
			}
			// Restore list view scroll position.
			if (isNewList) {
				listView.setSelectionFromTop(0, 0);
			} else {
				// Last index a restored top may use, one lower when the adapter shows a trailing
				// more-data row.
				int maxIndex = adapter.getCount() - (adapter.getHasMoreData() ? 2 : 1);
				if (maxIndex < 0) {
					maxIndex = 0;
				}
				if (topIndex > maxIndex) {
					topIndex = maxIndex;
				}
				listView.setSelectionFromTop(topIndex, topOffset);
			}
		}
	}

	/**
	 * Replacing the list with a different one while an adapter exists clears the adapter and later
	 * resets the scroll to the top; passing the same list only refreshes. Observable lists get
	 * this control as a listener, which refreshes on add, remove, batch change and clear.
	 */
	public void setItems(List value) {
		boolean isNewList = false;
		if (adapter != null && items != value) {
			adapter.clearItems();
			isNewList = true;
		}
		items = value;
		if (value instanceof ObservableCollection) {
			((ObservableCollection<?>) value).addListener(this);
		}
		if (!isSetup) {
			pendingSetItems = true;
		} else {
			refreshItems(isNewList);
		}
	}

	/**
	 * Looks up the section by its index in items and toggles it; valid only in sectioned mode.
	 */
	public void toggleSection(int sectionIndex) {
		if (adapter instanceof ListViewSectionAdapter) {
			toggleSection((IListBoxSectionDataSource) items.get(sectionIndex));
		} else {
			throw new IllegalStateException("Cannot collapse section in items mode.");
		}
	}

	/**
	 * Flips the collapsed flag on the adapter's wrapper for this section and re-filters the
	 * flattened rows; an unknown section (index -1) is ignored.
	 */
	public void toggleSection(IListBoxSectionDataSource section) {
		if (adapter instanceof ListViewSectionAdapter) {
			int sectionItemIndex = ((ListViewSectionAdapter) adapter).getWrappedSectionItemIndex(section);
			if (sectionItemIndex != -1) {
				ListViewSectionItem sectionItem = (ListViewSectionItem) ((ListViewSectionAdapter) adapter)
						.getFlattenedItems().get(sectionItemIndex);
				sectionItem.isCollapsed = !sectionItem.isCollapsed;
				((ListViewSectionAdapter) adapter).filterItems();
			}
		} else {
			throw new IllegalStateException("Cannot collapse section in items mode.");
		}
	}

	/**
	 * Switches between the list and the empty state only on a change. The empty image is decoded
	 * when shown and recycled when hidden, so the bitmap is held only while the empty state is
	 * visible.
	 */
	private void setListViewVisibility(boolean value) {
		if (isListViewVisible != value) {
			isListViewVisible = value;
			if (value) {
				if (emptyImage != null && !emptyImage.isRecycled()) {
					emptyImage.recycle();
					emptyImage = null;
				}
				emptyImageView.setImageBitmap(null);
				emptyMessageTextView.setText(null);
				emptyContainer.setVisibility(View.GONE);
			} else {
				emptyImage = BitmapFactory.decodeResource(getContext().getResources(), emptyImageResourceId);
				emptyImageView.setImageBitmap(emptyImage);
				emptyMessageTextView.setText(emptyMessage);
				emptyContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setAsOnScrollListenerIfNeeded() {
		if (supportsPullRefresh || supportsBottomRefresh) {
			if (!isSetAsOnScrollListener) {
				listView.setOnScrollListener(this);
				isSetAsOnScrollListener = true;
			}
		} else {
			if (isSetAsOnScrollListener) {
				listView.setOnScrollListener(this);
				isSetAsOnScrollListener = false;
			}
		}
	}

	/**
	 * Shows the top indicator fully and starts a refresh as if pulled; does nothing without pull
	 * support.
	 */
	public void triggerRefreshData() {
		if (supportsPullRefresh) {
			setOffset(0);
			refreshData();
		}
	}

	/**
	 * Rebinds only the cells currently laid out, not every item.
	 */
	public void bind() {
		for (int i = 0; i <= listView.getChildCount() - 1; i++) {
			View cell = listView.getChildAt(i);
			BindingManager.getInstance().rebind(cell);
		}
	}

	public void bind(Object data) {
		BindingManager.getInstance().rebind(data);
	}

	/**
	 * Moves the top indicator by changing its top margin, so the indicator must already exist.
	 */
	private void setOffset(int value) {
		if (offset != value) {
			offset = value;
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topRefresh.getLayoutParams();
			lp.topMargin = value;
			topRefresh.setLayoutParams(lp);
		}
	}

	private void animationBack() {
		setOffset(-topRefresherHeight);
	}

	/**
	 * Registers the pre-draw hook before inflating, then finds the child views by id; those ids
	 * must exist in the chosen layout, and listView must be a SurrogateListView for the cast to
	 * succeed.
	 */
	private void initialize(int mainResourceId) {
		// Find drag surface after view is laid out.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!isSetup) {
					isSetup = true;
					findDragSurface();
				}
				// Returning true lets every draw go ahead; the setup work runs only the first
				// time.
				return true;
			}
		});
		// Load layout.
		ViewExtensions.loadLayout(this, mainResourceId);
		// Find controls.
		container = (LinearLayout) findViewById(R.id.container);
		emptyContainer = (LinearLayout) findViewById(R.id.emptyContainer);
		emptyImageView = (ImageView) findViewById(R.id.emptyImageView);
		emptyMessageTextView = (TextView) findViewById(R.id.emptyMessageTextView);
		listView = (SurrogateListView) findViewById(R.id.listView);
		listView.setItemsCanFocus(true);
		listView.setOnScrollListener(this);
		// A click on the bottom indicator loads more; on a normal cell it reports the bound model
		// unless a long click just fired; on a section cell in sectioned mode it reports the
		// section's data source.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (view instanceof BottomRefreshIndicator) {
					fetchMoreData();
				} else if (onListBoxItemClickListener != null && !(view instanceof ListViewSectionCell)) {
					if (onLongClickOccured) {
						onLongClickOccured = false;
					} else {
						onListBoxItemClickListener.onItemClick(ListBox.this,
								BindingManager.getInstance().getModel(view), view);
					}
				} else if (onListBoxSectionClickListener != null && view instanceof ListViewSectionCell
						&& adapter instanceof ListViewSectionAdapter) {
					onListBoxSectionClickListener.onSectionClick(ListBox.this,
							((ListViewSectionItem) BindingManager.getInstance().getModel(view)).dataSource, view);
				}
			}
		});
		// Starts with an empty list; as isSetup is still false, this only marks pendingSetItems.
		setItems(new ArrayList());
	}

	/**
	 * Runs once at the first pre-draw and applies items set before setup, resetting the scroll to
	 * the top.
	 */
	private void findDragSurface() {
		// If SetItems is called before OnLayout we apply pending settings at
		// this point.
		if (pendingSetItems) {
			pendingSetItems = false;
			refreshItems(true);
		}
	}

	/**
	 * Reuses the shadow bitmap while its size matches the cell, otherwise recycles it and makes a
	 * new one; then records the cell's position and builds the paint and clip path for the drag
	 * visuals.
	 */
	private void startDragging(View cell) {
		// Reset shadow image if the size of current cell does not match the one
		// that used to trigger drag.
		if (draggingCellShadow != null) {
			if (draggingCellShadow.getWidth() != cell.getWidth()
					|| draggingCellShadow.getHeight() != cell.getHeight()) {
				if (!draggingCellShadow.isRecycled()) {
					draggingCellShadow.recycle();
				}
				draggingCellShadow = null;
			}
		}
		// Now update the drag shadow image.
		if (draggingCellShadow == null) {
			draggingCellShadow = ViewShadowFactory.createShadow(cell, 0.8f);
		} else {
			ViewShadowFactory.drawShadow(cell, draggingCellShadow, 0.8f);
		}
		// Remember initial drag touch point, current item location.
		isDragging = true;
		dragInsertIndex = -1;
		draggingCell = cell;
		draggingShadowLeft = cell.getLeft();
		draggingShadowTop = cell.getTop();
		draggingShadowHeight = cell.getHeight();
		draggingItemIndex = listView.getPositionForView(cell);
		// Create drawing tools for drag rect.
		draggingGlyphsPaint = new Paint();
		draggingGlyphsPaint.setColor(Color.RED);
		draggingGlyphsPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		draggingGlyphsPaint.setAlpha(150);
		// Clip path covering the areas above and below the dragged cell.
		dragClipPath = new Path();
		dragClipPath.addRect(0, 0, getRight(), draggingCell.getTop(), Path.Direction.CW);// above
		dragClipPath.addRect(0, draggingCell.getBottom(), getRight(), getHeight(), Path.Direction.CW);// below
		// Redraw to show drag visuals.
		invalidate();
	}

	/**
	 * Drawing order is decorations below, then the children, then decorations above, then the drag
	 * visuals over everything.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		for (ListBoxDecoration d : decorations) {
			d.drawDecorationBelowListBox(this, canvas);
		}

		super.dispatchDraw(canvas);

		for (ListBoxDecoration d : decorations) {
			d.drawDecorationAboveListBox(this, canvas);
		}

		if (isDragging) {
			drawDraggingGlyphs(canvas);
		}
	}

	/**
	 * The drop line is a 20 px band centred on the top of the cell at dragInsertIndex, or on the
	 * bottom of the last cell when the index is one past it; the shadow is drawn last so it stays
	 * visible over the overlay.
	 */
	private void drawDraggingGlyphs(Canvas canvas) {
		// Translucent white overlay.
		canvas.drawARGB(200, 255, 255, 255);
		// Drop location indicator.
		if (dragInsertIndex >= 0) {
			int top;
			int bottomBound = getCellCount() - 1;
			if (dragInsertIndex <= bottomBound) {
				top = listView.getChildAt(dragInsertIndex).getTop();
			} else {
				top = listView.getChildAt(bottomBound).getBottom();
			}
			canvas.drawRect(0, top - 10, getWidth(), top + 10, draggingGlyphsPaint);
		}
		// Drag shadow image.
		canvas.drawBitmap(draggingCellShadow, draggingShadowLeft, draggingShadowTop, null);
	}

	/**
	 * Hides the divider lines between rows.
	 */
	public void removeLine() {
		listView.setDivider(null);
	}

	public void notifyOnDragDropData(Object draggingData, View targetView) {
		if (dragListener != null) {
			dragListener.onDragDropData(draggingData, targetView);
		}
	}

	/**
	 * Compares the first child's position with the previous call: a lower first position, or the
	 * same position with a larger top, means the content moved down. Example: item 3 at top -40
	 * and then at -20 reports downwards. Index tracking runs even with no listener, because
	 * claimOnTouchIfNeeded and onTouchRelease read it.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null && listView.getChildCount() > 0) {
			int offset = listView.getChildAt(0).getTop();
			if ((firstVisibleItem < topItemIndex)
					|| ((firstVisibleItem == topItemIndex) && (offset > topItemOffset))) {
				onScrollListener.onScrollDownwards(firstVisibleItem);
			} else if ((firstVisibleItem > topItemIndex)
					|| ((firstVisibleItem == topItemIndex) && (offset < topItemOffset))) {
				onScrollListener.onScrollUpwards(firstVisibleItem);
			}
			topItemOffset = offset;
		}
		topItemIndex = firstVisibleItem;
		bottomItemIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * The idle state counts as a touch release, so a fling that stops at the end can also trigger
	 * loading more.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			onTouchRelease();
		}
	}

	/**
	 * A rotated arrow at release starts a refresh, otherwise the indicator slides back. Load-more
	 * fires only when no pull was in progress, more data exists and the last visible position is
	 * the adapter's final row.
	 */
	private void onTouchRelease() {
		// Finish pull refresh.
		if (isPullRefreshing) {
			if (topRefresh.getIsRotated()) {
				refreshData();
			} else {
				animationBack();
			}
		}
		if (adapter != null) {
			// Fetch more data if the last visible item is the bottom refresh
			// indicator.
			if (!isPullRefreshing && adapter.getHasMoreData() && bottomItemIndex == adapter.getCount() - 1) {
				fetchMoreData();
			}
		}
		// Reset touch state.
		isPullRefreshing = false;
	}

	/**
	 * Ignored while either refresh runs. Without a listener the indicator simply hides again; with
	 * one, the wait box stays suppressed until stopRefreshing resumes it.
	 */
	private void refreshData() {
		if (!isTopRefreshing && !isBottomRefreshing) {
			if (refreshListener != null) {
				UI.supressWaitBox();
				isTopRefreshing = true;
				topRefresh.showProgressBar(true);
				refreshListener.refreshData();
			} else {
				animationBack();
				topRefresh.revertBack(false);
			}
		}
	}

	/**
	 * Ignored while either refresh runs or when there is no listener; it shows the bottom
	 * indicator's spinner, which exists only while bottom refresh is enabled.
	 */
	private void fetchMoreData() {
		if (!isTopRefreshing  && !isBottomRefreshing
				&& refreshListener != null) {
			UI.supressWaitBox();
			isBottomRefreshing = true;
			bottomRefresh.showProgressBar(true);
			refreshListener.requireMoreData();
		}
	}

	public boolean isDraggingAllowedCurrently() {
		return !isPullRefreshing;
	}

	/**
	 * While dragging, every event is taken. Otherwise ACTION_DOWN resets the gesture state and
	 * starts the recognizer; once a trend is decided, the touch is taken from the list only if it
	 * became a pull refresh. A discarded or cancelled sequence is left alone.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (isDragging) {
			result = true;
		} else {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				isPullRefreshing = false;
				onTouchDiscarded = false;
				dragTouchX = ev.getX();
				dragTouchY = ev.getY();
				y = (int) ev.getRawY();
				recognizer.startDetect(ev);
			} else if (onTouchDiscarded) {
				return result;
			} else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
				return result;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				recognizer.continueToDetect(ev);
			}
			if (recognizer.getResult() != GestureTrend.TREND_DETECTING) {
				claimOnTouchIfNeeded(ev);
				result = isPullRefreshing;
			}
		}
		return result;
	}

	/**
	 * Decides once per touch. A downward trend claims the gesture only when pull is supported, the
	 * list is empty or scrolled to its very top, and no refresh is running; anything else discards
	 * the touch.
	 */
	private void claimOnTouchIfNeeded(MotionEvent ev) {
		if (!isPullRefreshing) {
			boolean isPullRefreshingPossible = supportsPullRefresh
					&& (listView.getChildCount() == 0 || topItemIndex == 0 && listView.getChildAt(0).getTop() >= 0);

			if (recognizer.getResult() == GestureTrend.TREND_DOWN && isPullRefreshingPossible && !isTopRefreshing
					&& !isBottomRefreshing) {
				isPullRefreshing = true;
			} else {
				onTouchDiscarded = true;
			}
		}
	}

	/**
	 * Consumes events while the pull is active. Each move adds the raw Y delta to the offset,
	 * clamped to [-topRefresherHeight, 0]. Example with a 60 px indicator: offset -60 and a 70 px
	 * drag give 10, clamped to 0, which is above -5, so the arrow rotates.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		if (isDragging) {
			performDrag(ev);
		} else {
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				recognizer.continueToDetect(ev);
			}
			if (recognizer.getResult() != GestureTrend.TREND_DETECTING && !onTouchDiscarded) {
				claimOnTouchIfNeeded(ev);
				if (onTouchDiscarded) {
					result = false;
				} else {

					switch (ev.getAction()) {
					case MotionEvent.ACTION_MOVE: {
						int moveY = (int) ev.getRawY();
						int d = offset + moveY - y;
						if (d > 0) {
							d = 0;
						} else if (d < -topRefresherHeight) {
							d = -topRefresherHeight;
						}

						if (d > -TOP_REFRESHER_THRESHOLD) {
							topRefresh.rotateArrow();
						} else {
							topRefresh.revertBack(true);
						}
						// Indicator pushed back out of sight: give up the touch.
						if (offset > -topRefresherHeight && d == -topRefresherHeight) {
							setOffset(d);
							isPullRefreshing = false;
							onTouchDiscarded = true;
							result = false;
						} else {
							setOffset(d);
							// The reference point moves only while the pull continues, so the next
							// delta is measured from here.
							y = moveY;
						}
						break;
					}
					case MotionEvent.ACTION_UP:
						onTouchRelease();
						result = false;
						break;
					default: {
						result = false;
						break;
					}
					}
				}
			}
		}
		return result;
	}

	/**
	 * On each move the shadow shifts by the touch delta and the drop index is recomputed. On
	 * release the drop index becomes an adapter position: a cell index uses that cell's position,
	 * one past the last cell uses the last cell's position plus one, and -1 drops nothing. Any
	 * ending action stops the drag.
	 */
	private void performDrag(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Move the drag shadow.
			float touchX = ev.getX();
			float touchY = ev.getY();
			draggingShadowLeft += touchX - dragTouchX;
			draggingShadowTop += touchY - dragTouchY;
			dragInsertIndex = getDragInsertIndex();
			dragTouchX = touchX;
			dragTouchY = touchY;
			// Auto scroll if the dragging reaches the top or bottom.
			autoScrollIfNeeded();
			// Redraw to show drag visuals.
			invalidate();
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_OUTSIDE
				|| ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE
				|| ev.getAction() == MotionEvent.ACTION_OUTSIDE || ev.getAction() == MotionEvent.ACTION_SCROLL
				|| ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Move the dragged item to the drop position.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int cellIndex = getDragInsertIndex();
				if (cellIndex >= 0 && cellIndex <= getCellCount() - 1) {
					moveItem(draggingItemIndex,
							listView.getPositionForView(listView.getChildAt(getDragInsertIndex())));
				} else if (cellIndex == getCellCount()) {
					moveItem(draggingItemIndex,
							listView.getPositionForView(listView.getChildAt(getDragInsertIndex() - 1)) + 1);
				}
			}

			// Stop dragging.
			isDragging = false;
			draggingCell = null;
			invalidate();
		}
	}

	/**
	 * toIndex is an insertion point before the item at that index, so moving down subtracts one
	 * for the removed item. Example: from 2 to 5 removes item 2 and inserts it at 4; from 2 to 3
	 * adjusts to 2 and changes nothing. Needs an adapter; after a downward move the list scrolls
	 * by minus the dragged cell's height.
	 */
	public void moveItem(int fromIndex, int toIndex) {
		int adjustedToIndex;
		if (toIndex > fromIndex) {
			adjustedToIndex = toIndex - 1;
		} else {
			adjustedToIndex = toIndex;
		}
		if (adjustedToIndex != fromIndex) {
			Object removedItem = items.remove(fromIndex);
			items.add(adjustedToIndex, removedItem);
			adapter.setData(items);
			if (adjustedToIndex >= fromIndex) {
				listView.smoothScrollBy(-draggingShadowHeight, 200);
			}
			if (onListBoxReorderListener != null) {
				onListBoxReorderListener.onReorderItem(this, BindingManager.getInstance().getView(removedItem),
						removedItem);
			}
		}
	}

	/**
	 * Scrolls one row when the shadow is within 20 px of the top or lower than the view height
	 * minus its own height, and only if more content lies that way. While scrolling, it re-checks
	 * itself every 90 ms until the shadow leaves the edge, the content ends or dragging stops.
	 */
	private void autoScrollIfNeeded() {
		if (isDragging) {
			boolean scroll = false;
			if (draggingShadowTop < 20) {
				View topItem = listView.getChildAt(0);
				int topIndex = listView.getPositionForView(topItem);
				if (topIndex > 0 || topItem.getTop() < 0) {
					scroll = true;
					listView.smoothScrollToPosition(listView.getFirstVisiblePosition() - 1);
				}
			} else if (draggingShadowTop > getHeight() - draggingShadowHeight) {
				// Use last item index here to take bottom refresher into
				// consideration.
				View bottomItem = listView.getChildAt(getCellCount() - 1);
				int bottomIndex = listView.getPositionForView(bottomItem);
				if (bottomIndex < items.size() - 1 || bottomItem.getBottom() > getHeight()) {
					scroll = true;
					listView.smoothScrollToPosition(listView.getLastVisiblePosition() + 1);
				}
			}
			if (scroll) {
				if (autoScrollingHandler == null) {
					autoScrollingHandler = new Handler();
				}
				Runnable updateScroll = new Runnable() {
					@Override
					public void run() {
						ListBox.this.autoScrollIfNeeded();
					}
				};
				autoScrollingHandler.postDelayed(updateScroll, 90);
			}
		}
	}

	/**
	 * Visible child count, minus one when the last child is the bottom indicator, so the drag math
	 * sees only real rows.
	 */
	private int getCellCount() {
		int result = listView.getChildCount();
		if (supportsBottomRefresh && listView.getChildAt(listView.getChildCount() - 1) instanceof BottomRefreshIndicator) {
			result--;
		}
		return result;
	}

	/**
	 * Snaps to a cell when the shadow top is within 10 px of that cell's top; otherwise, within 10
	 * px of the last cell's bottom gives one past the last cell, and anything else gives -1.
	 * Example: cell tops 0, 80 and 160 with a shadow top of 85 give index 1.
	 */
	private int getDragInsertIndex() {
		// Use last item index here to take bottom refresher into consideration.
		int bottomBound = getCellCount() - 1;
		for (int i = 0; i <= bottomBound; i++) {
			View cell = listView.getChildAt(i);
			if (Math.abs(draggingShadowTop - cell.getTop()) <= 10) {
				return i;
			}
		}
		View cell = listView.getChildAt(bottomBound);
		if (Math.abs(draggingShadowTop - cell.getBottom()) <= 10) {
			return bottomBound + 1;
		} else {
			return -1;
		}
	}

	/**
	 * Reordering takes priority over the client listener. Returning false leaves the event
	 * unconsumed, so the list view may still deliver a click, which onLongClickOccured then
	 * swallows.
	 */
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (supportsReordering) {
			startDragging(view);
		} else if (onItemLongClickListener != null && !(view instanceof BottomRefreshIndicator)) {
			onLongClickOccured = true;
			onItemLongClickListener.onItemLongClick(this, BindingManager.getInstance().getModel(view), view);
		}
		return false;
	}

	public void scrollToStart() {
		listView.setSelection(0);
	}

	/**
	 * Looks up the section by its index in items, which in sectioned mode holds the sections.
	 */
	public void scrollToSection(int sectionIndex) {
		if (!(adapter instanceof ListViewSectionAdapter)) {
			throw new IllegalStateException("Cannot call scrollToSection while data is not sectioned.");
		}
		scrollToSection((IListBoxSectionDataSource) items.get(sectionIndex));
	}

	/**
	 * Selects the flattened row of the section; an unknown section is ignored.
	 */
	public void scrollToSection(IListBoxSectionDataSource section) {
		if (!(adapter instanceof ListViewSectionAdapter)) {
			throw new IllegalStateException("Cannot call scrollToSection while data is not sectioned.");
		}
		int index = ((ListViewSectionAdapter) adapter).getWrappedSectionItemIndex(section);
		if (index >= 0) {
			listView.setSelection(index);
		}
	}
	
	/**
	 * Selects the row holding the given item among the adapter's flattened rows; does nothing
	 * without an adapter or when the item is not found.
	 */
	public void scrollToItem(Object data){
		int index = adapter == null ? -1 : adapter.getFlattenedItemsPosition(data);
		if (index >= 0) {
			listView.setSelection(index);
		}
	}

	/**
	 * Each collection change rebuilds from the whole list and keeps the scroll position; the index
	 * is not used.
	 */
	@Override
	public void onAdd(ObservableCollection<?> source, int index) {
		refreshItems();
	}

	@Override
	public void onRemove(ObservableCollection<?> source, int index) {
		refreshItems();
	}

	@Override
	public void onBatchChange(ObservableCollection<?> source) {
		refreshItems();
	}

	@Override
	public void onClear(ObservableCollection<?> source) {
		refreshItems();
	}

	/**
	 * Ends any running refresh when a load brings no changes.
	 */
	@Override
	public void onNothingChanged(ObservableCollection<?> source) {
		stopRefreshing();
	}
}
