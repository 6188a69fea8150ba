package com.dalrora.itemscontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dalrora.ContentPresenter;
import com.dalrora.Size;
import com.dalrora.controls.BottomRefreshIndicator;
import com.dalrora.controls.GestureTrend;
import com.dalrora.controls.GestureTrendRecognizer;
import com.dalrora.controls.TextSectionCell;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps a LayoutItem with a position for every item, but binds views only for items between
 * startIndex and endIndex. Other cells are hidden and kept in a pool. A cell is reused only for
 * items with the same binding data class and the same section header flag.
 */
public abstract class VirtualizingLayout extends ViewGroup {

	/** If press an item longer than the time, the item is selected. */
	private static final int ITEM_SELECT_TENTATIVE_TIME = 90;
	/** If press an item longer than the time, raise ItemLongClick event. */
	private static final int ITEM_LONG_CLICK_DURATION = ViewConfiguration.getLongPressTimeout();
	private ItemsControl itemsControl;
	// The event listeners are registered on VirtualizingLayout itself.
	private OnItemsControlSectionClickListener onItemsControlSectionClickListener;
	private OnItemsControlItemClickListener onItemsControlItemClickListener;
	private OnItemsControlItemLongClickListener onItemsControlItemLongClickListener;
	/** The item under the finger when it went down. */
	private LayoutItem pressedItem;
	// selectedItem == null, means no cell is selected.
	// We raise ItemClick or SectionClick event if click some cell when selectedItem != null.
	private LayoutItem selectedItem; 
	private boolean isPressed; // Is finger clicking.
	private boolean longClickOccured; // Is ItemLongClick event raised, if value is true, means we needn't handle the up event.
	private GestureTrendRecognizer recognizer;
	/** Handler of the delayed press messages of the current press. */
	private Handler pressHandler;
	/** flattened items. If the section is collapsed, the Items in the section are removed. */
	private ArrayList<LayoutItem> items = new ArrayList<LayoutItem>();
	/** 
	 * flattened items. Add to the list.
	 * flattenedItems used when filterItems method is invoked. flattenedItems keeps the items of collapsed sections too.
	 */
	private ArrayList<LayoutItem> flattenedItems = new ArrayList<LayoutItem>();
	/** 
	 * Represents the actual contents Height. contentHeight may be less than the height of the viewport.
	 * The actual height is the measured Height, which may be larger than the height of the viewport, and
	 * may also be smaller than the height of the viewport.
	 */
	private int contentHeight; 
	private int viewPortWidth;
	private int viewPortHeight;
	private int leftOffset;
	private int topOffset;
	private int cellSpacing;
	private int startIndex; // The first index of the rectangle that the upper-left corner is (0,topOffset) and the lower-left corner is (viewport.width, topOffset + viewport.height).
	private int endIndex; // The last index of the rectangle.
	private ArrayList<RecyclableCell> cells = new ArrayList<RecyclableCell>();
	private boolean certainCellSizeChanged;
	/** Defines whether the section header will be glued at the top when grouping. */
	private boolean glueSectionHeader;
	private HashMap<IItemsControlSectionDataSource, Integer> wrappedSections = new HashMap<IItemsControlSectionDataSource, Integer>();
	/** scroll direction: 1 means down, any other value means up. */
	private int direction;
	/** init to 0; cell's size changed; new data items added. when the value is less than items.size(), we only measure those items after the index. */
	private int measureItemsStartIndex;
	private int contentWidth;
	private boolean hasMorePages;
	/** Indicator placed below the items while more pages exist. */
	private BottomRefreshIndicator bottomRefresh;

	public VirtualizingLayout(Context context) {
		super(context);
		recognizer = GestureTrendRecognizer.getInstance();
	}

	protected int getContentHeight() {
		return contentHeight;
	}

	protected void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}

	/** This function can't be used for the class outside this package. */
	void setViewportWidth(int viewportWidth) {
		if (viewPortWidth != viewportWidth) {
			viewPortWidth = viewportWidth;
			// The width is changed, we should re-measure all the Items.
			measureItemsStartIndex = 0;
			contentHeight = 0;
			// For the dynamic container width, we should handle the cell size change.
			for (RecyclableCell cell : cells) {
				// The item sizes change with the width, so each bound cell must be measured again
				// on the next pass.
				cell.isDataChangedDuringMeasure = true;
			}
		}
	}

	/** This function can't be used for the class outside this package. */
	void setViewportHeight(int viewportHeight) {
		// This is only set while still 0. onLayout later overwrites it with the parent's measured
		// height.
		if (viewPortHeight == 0) {
			viewPortHeight = viewportHeight;
		}
	}

	public int getLeftOffset() {
		return leftOffset;
	}

	public int getTopOffset() {
		return topOffset;
	}

	public void setGlueSectionHeader(boolean glued) {
		glueSectionHeader = glued;
	}

	public int getCellSpacing() {
		return cellSpacing;
	}

	public void setCellSpacing(int cellSpacing) {
		this.cellSpacing = cellSpacing;
		// Reset measureItemsStartIndex to recalculate the Item locations.
		measureItemsStartIndex = 0;
		contentHeight = 0;
		clearLayout();
		requestLayout();
	}

	public void setOnItemsControlSectionClickListener(OnItemsControlSectionClickListener listener) {
		onItemsControlSectionClickListener = listener;
	}

	public void setOnItemsControlItemClickListener(OnItemsControlItemClickListener listener) {
		onItemsControlItemClickListener = listener;
	}

	public void setOnItemsControlItemLongClickListener(OnItemsControlItemLongClickListener listener) {
		onItemsControlItemLongClickListener = listener;
	}

	public void setItemsControl(ItemsControl itemsControl) {
		this.itemsControl = itemsControl;
		System.out.println("pr1 2");
	}

	public ArrayList<LayoutItem> getItems() {
		return items;
	}

	/** Sets the indicator shown below the items; null removes the current one. */
	public void setBottomRefresh(BottomRefreshIndicator bottomRefresh) {
		if (this.bottomRefresh != null) {
			removeView(this.bottomRefresh);
		}
		if (bottomRefresh != null) {
			addView(bottomRefresh);
		}
		this.bottomRefresh = bottomRefresh;
	}

	/** Clear the Flattened Items. */
	public void clearFlattenedItems() {
		// Clear the items after measure.
		items.clear();
		flattenedItems.clear();
		// Reset the offset and direction and etc.
		measureItemsStartIndex = 0;
		leftOffset = 0;
		direction = 1;
		contentHeight = 0;
		hasMorePages = false;
		// Reset press state.
		pressedItem = null;
		selectItem(null);
		// Recycle the cells and etc.
		recycleAllCells(); // Recycle all the cells and give the cells next data source.
		clearLayout();
	}

	/** Add the Flattened Items. */
	public void addFlattenedItems(ArrayList<?> newItems, boolean hasMorePages) {
		this.hasMorePages = hasMorePages;
		wrappedSections.clear();
		for (int i = 0; i < flattenedItems.size(); i++) {
			if (flattenedItems.get(i).isSectionHeader) {
				wrappedSections.put((IItemsControlSectionDataSource) flattenedItems.get(i).data, i);
			}
		}
		// 1.Warp the item based on data source.
		for (Object item : newItems) {
			LayoutItem layoutItem = new LayoutItem(item);
			flattenedItems.add(layoutItem);
			if (layoutItem.isSectionHeader) {
				// The index is the position in flattenedItems. It matches the position in items
				// only because items is rebuilt as a full copy just below.
				wrappedSections.put((IItemsControlSectionDataSource) item, flattenedItems.size() - 1);
			}
		}
		items.clear();
		// No collapsed section is filtered out here; filterItems must run afterwards to hide the
		// items of collapsed sections.
		items.addAll(flattenedItems);
		// 2.Request a layout so that the new items are measured.
		requestLayout();
		// 3.Put the out-of-viewport cell into the pool, and then others can use the cell without creating a new one.
		recycleOutOfViewCells();
	}

	/** When the groups are collapsed, filter the placed Items(remove the items in the collapsed groups). */
	public void filterItems() {
		// 1.filter all items and calculate the height.
		items.clear();
		wrappedSections.clear();
		boolean showItems = true;
		for (LayoutItem item : flattenedItems) {
			if (item.isSectionHeader) {
				if (item.isCollapsed) {
					showItems = false;
				} else {
					showItems = true;
				}
				items.add(item);
				// These indices point into the filtered items list, so getWrappedItemIndex stays
				// valid for items.get after filtering.
				wrappedSections.put((IItemsControlSectionDataSource) item.data, items.size() - 1);
			} else {
				if (showItems) {// Only items of sections that are not collapsed are added.
					items.add(item);
				}
			}
		}
		// 2.Put the filtered items back, measure and layout.
		recycleAllCells();
		// contentHeight and the layout state are reset so layoutItemLocations places every item
		// from the top instead of appending after the old content.
		contentHeight = 0;
		clearLayout();
		layoutItemLocations(items, getWidth());
		// The previous startIndex may lie past the end of the changed list, and the items have
		// moved, so the index is searched again from scratch in the new layout.
		startIndex = findFirstItemIndexThatIntersectsViewPort();
		// 3.All items are laid out, so none needs to be measured again.
		measureItemsStartIndex = items.size();
		updateInternalLayout();
	}

	protected void invalidateLayout() {
		// Once the layout of container is changed, measureItemsStartIndex must be reseted.
		measureItemsStartIndex = 0;
		requestLayout();
	}

	public void setOffset(int leftOffset, int topOffset, int direction) {
		// Save the offset.
		this.leftOffset = leftOffset;
		this.topOffset = topOffset;
		this.direction = direction;
		updateInternalLayout();
		// Recycle out of view cells.
		recycleOutOfViewCells();
	}

	@SuppressLint("WrongCall")
	private void updateInternalLayout() {
		// The OR works because mode bits sit above the size bits. It equals makeMeasureSpec for
		// any size that fits in the size bits.
		int widthSpec = MeasureSpec.EXACTLY | viewPortWidth;
		int heightSpec = MeasureSpec.EXACTLY | viewPortHeight;
		// Measure and layout are called directly so cells are repositioned at once during
		// scrolling, without waiting for a layout pass.
		onMeasure(widthSpec, heightSpec);
		onLayout(false, 0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// If w == 0 or there are no items, nothing needs to be displayed now.
		// Otherwise the items from measureItemsStartIndex to the last one are measured.
		if (w == 0 || items.size() == 0) {
			setMeasuredDimension(w, h);
			return;
		}
		// Items before measureItemsStartIndex keep their sizes. Only items appended since the last
		// pass, or all items after a reset to 0, are measured.
		if (measureItemsStartIndex <= items.size() - 1) {
			System.out.println("pr1 1");
			// We must initialize a cell to get the default height for those new-added Items.
			Size maxSize = getMaximumCellSize(w);
			// UNSPECIFIED mode with size 0, so each cell chooses its own height.
			int cellHeightSpec = MeasureSpec.UNSPECIFIED | 0;
			// A single scratch presenter measures every new item. Its string view class is set for
			// each item because the previous item's setting would otherwise carry over.
			ContentPresenter cell = new ContentPresenter(getContext());
			ArrayList<LayoutItem> measuredItems = new ArrayList<LayoutItem>();
			// Collect the measured LayoutItems, and then layout once.
			for (int i = measureItemsStartIndex; i <= items.size() - 1; i++) {
				LayoutItem item = items.get(i);
				int cellWidthSpec;
				if (item.data instanceof IItemsControlSectionDataSource) {
					cellWidthSpec = MeasureSpec.EXACTLY | w;
				} else {
					// maxSize.width already holds the EXACTLY bits from getMaximumCellSize, so
					// ORing them again leaves the spec unchanged.
					cellWidthSpec = MeasureSpec.EXACTLY | maxSize.width;
				}
				if (item.isSectionHeader && item.bindingData() instanceof String) {
					cell.setStringViewClass(TextSectionCell.class);
				} else {
					cell.setStringViewClass(null);
				}
				cell.setContent(item.bindingData());
				cell.measure(cellWidthSpec, cellHeightSpec);
				// Calculate the value of Width and Height of the LayoutItem.
				item.width = cell.getMeasuredWidth();
				item.height = cell.getMeasuredHeight();
				measuredItems.add(item);
			}
			if (hasMorePages) {
				int widthSpec2 = MeasureSpec.EXACTLY | w;
				int heightSpec2 = MeasureSpec.UNSPECIFIED | 0;
				// When hasMorePages is true, bottomRefresh must have been set, or this call
				// throws.
				bottomRefresh.measure(widthSpec2, heightSpec2);
			}
			// Layout Item locations of the measured items.
			contentWidth = w;
			// Only the new items are passed, so the subclass appends them after the current
			// contentHeight.
			layoutItemLocations(measuredItems, w);
			// After correctly measure Items at the index measureItemsStartIndex, we can ensure that the next time do not need to measure Items that have already measured.
			measureItemsStartIndex = items.size();
		}
		// Measure all cells for layout.
		startIndex = findFirstItemIndexThatIntersectsViewPort(direction, startIndex);
		endIndex = findLastItemIndexThatIntersectsViewPort(startIndex);
		certainCellSizeChanged = false;
		for (int i = startIndex; i <= endIndex; i++) {
			measureCell(i);
		}
		if (glueSectionHeader) {
			// The glued header may lie above the viewport, but it is still drawn at the top, so it
			// needs a bound, measured cell.
			measureCell(items.get(startIndex).sectionItemIndex);
		}
		if (certainCellSizeChanged) {
			contentHeight = 0;
			clearLayout();
			layoutItemLocations(items, w);
		}
		int viewPortWidth2 = viewPortWidth;
		// The indicator height is added so the scroll container can scroll down to show the
		// indicator.
		int viewPortHeight2 = contentHeight + (hasMorePages ? bottomRefresh.getMeasuredHeight() : 0);
		setMeasuredDimension(viewPortWidth2, viewPortHeight2);
	}

	private void measureCell(int index) {
		LayoutItem item = items.get(index);
		RecyclableCell cell = obtainCellForItem(item);
		// A cell is measured only after it is (re)assigned or the width changes, and always at the
		// exact size stored in its item.
		if (cell.isDataChangedDuringMeasure) {
			cell.isDataChangedDuringMeasure = false;
			int widthSpec2 = MeasureSpec.EXACTLY | item.width;
			int heightSpec2 = MeasureSpec.EXACTLY | item.height;
			cell.cell.measure(widthSpec2, heightSpec2);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Nothing has been measured yet when contentWidth == 0.
		if (contentWidth == 0) {
			return;
		}
		// The viewport height is the measured height of the parent.
		viewPortHeight = ((View) (getParent())).getMeasuredHeight();
		if (items.size() > 0) {
			for (int i = startIndex; i <= endIndex; i++) {
				LayoutItem item = items.get(i);
				layoutCell(item, item.top);
			}
			if (glueSectionHeader) {
				LayoutItem sectionItem = items.get(items.get(startIndex).sectionItemIndex);
				// if it's collapsed => sectionItem.Height
				// if it's not collapsed => sectionItem.SectionHeight
				int actualHeight = sectionItem.isCollapsed ? sectionItem.height : sectionItem.sectionHeight;
				int top;
				if (sectionItem.top >= topOffset) {
					top = sectionItem.top;
				} else {
					// When the end of the section scrolls past the header, the header is pushed up with it.
					top = topOffset + Math.min(actualHeight - sectionItem.height - (topOffset - sectionItem.top), 0);
				}
				// Glue the top section header to the viewport top.
				layoutCell(sectionItem, top);
			}
		}
		if (hasMorePages) {
			// We place the bottom indicator just following the data items.
			bottomRefresh.layout(0, contentHeight, bottomRefresh.getMeasuredWidth(), contentHeight
					+ bottomRefresh.getMeasuredHeight());
		} else {
			if (bottomRefresh != null) {
				// Giving it a zero-size frame hides the indicator without removing it as a child.
				bottomRefresh.layout(0, 0, 0, 0);
			}
		}
	}

	private void layoutCell(LayoutItem item, int top) {
		ContentPresenter cell = item.cell.cell;
		cell.layout(item.left, top, item.left + item.width, top + item.height);
	}

	/** 
	 * Defines the layout behavior of the container. For stack layout, the Items tile vertically. For waterfall Layout,
	 * the Items tile vertically and horizontally.
	 */
	protected abstract void layoutItemLocations(ArrayList<LayoutItem> items, int w);
	
	/** Clear the layout data.*/
	protected abstract void clearLayout();
	
	/** Get the maximum Item cell size. */
	protected abstract Size getMaximumCellSize(int width);

	private RecyclableCell findFirstAvailableCell(Class<?> dataSourceType, boolean isSectionHeader) {
		for (RecyclableCell cell : cells) {
			if (!cell.isIsUse && cell.isSectionHeader == isSectionHeader && cell.dataSourceType.equals(dataSourceType)) {
				return cell;
			}
		}
		return null;
	}

	private void recycleOutOfViewCells() {
		for (RecyclableCell cell : cells) {
			if (cell.isIsUse) {
				// The cell's laid-out top is used instead of item.top, so a glued header drawn at
				// the viewport top is not recycled.
				boolean outOfTop = cell.cell.getTop() + cell.item.height < topOffset;
				boolean outOfBottom = cell.cell.getTop() > topOffset + viewPortHeight;
				boolean outOfLeft = cell.item.left + cell.item.width < leftOffset;
				boolean outOfRight = cell.item.left > leftOffset + viewPortWidth;
				if (outOfTop || outOfBottom || outOfLeft || outOfRight) {
					recycleCell(cell);
				}
			}
		}
	}

	private void recycleAllCells() {
		for (RecyclableCell cell : cells) {
			recycleCell(cell);
		}
	}

	private RecyclableCell obtainCellForItem(LayoutItem item) {
		RecyclableCell cell;
		// item.cell may still point to a cell that has since been recycled and given to another
		// item. The back-reference confirms the cell still belongs to this item.
		if (item.cell != null && item.cell.item == item) {
			cell = item.cell;
		} else {
			// Look for a free cell that can show the type of data source item.
			cell = findFirstAvailableCell(item.bindingData().getClass(), item.isSectionHeader);
			// If there is no free cell for the type, create a new one.
			if (cell == null) {
				cell = new RecyclableCell(getContext(), item.bindingData().getClass(), item.isSectionHeader);
				cells.add(cell);
				// For the SectionHeader, we should add the item at last.
				if (item.isSectionHeader) {
					addView(cell.cell);
				} else {
					// Inserting at 0 draws ordinary cells below the section headers, so a glued
					// header covers the items scrolling under it.
					addView(cell.cell, 0); // Displayed at the bottom layer.
				}
			}
			cell.cell.setVisibility(VISIBLE);
			item.cell = cell;
			cell.isIsUse = true;
			if (cell.item != item) {
				cell.item = item; // If cell.item == item, we needn't set them again.
				cell.bindItem(item);
				cell.item.bind();
			}
			// The cell has been (re)assigned, so it must be measured again.
			cell.isDataChangedDuringMeasure = true;
		}
		return cell;
	}

	private void recycleCell(RecyclableCell cell) {
		// The cell is hidden rather than removed, so it stays a child view and can be reused
		// without being added again.
		cell.cell.setVisibility(GONE);
		cell.isIsUse = false;
		// Let the Item dismiss the link with the cell.
		if (cell.item != null) {
			cell.item.cell = null;
			cell.item = null;
		}
	}

	/**
	 * Binary search by top. It assumes items are in order of top and that items is not empty.
	 * After a hit, it walks back over earlier items that still reach past topOffset, as waterfall
	 * columns can have.
	 */
	private int findFirstItemIndexThatIntersectsViewPort() {
		int start = 0;
		int end = items.size() - 1;
		while (true) {
			int mid = (start + end) / 2;
			LayoutItem item = items.get(mid);
			if ((item.top <= topOffset && item.top + item.height > topOffset) || start >= end) {
				for (int j = mid - 1; j >= 0; j--) {
					LayoutItem previousItem = items.get(j);
					if (previousItem.top + previousItem.height <= topOffset) {
						return j + 1;
					}
				}
				return mid;
			}
			// An item above the viewport means the search continues below it.
			if (item.top < topOffset) {
				start = mid + 1;
			} else {
				end = mid - 1;
			}
		}
	}

	/**
	 * Returns 0 if no item qualifies.
	 */
	private int findFirstItemIndexThatIntersectsViewPort(int direction, int startIndex) {
		if (direction == 1) {
			// From top to bottom
			for (int i = startIndex; i <= items.size() - 1; i++) {
				LayoutItem item = items.get(i);
				if (item.top + item.height > topOffset) {
					return i;
				}
			}
		} else {
			// From bottom to top
			for (int j = startIndex; j >= 0; j--) {
				LayoutItem item = items.get(j);
				if (item.top + item.height <= topOffset) {
					return j + 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the item just before the first one whose top lies below the viewport bottom, or the
	 * last item if none does.
	 */
	private int findLastItemIndexThatIntersectsViewPort(int startIndex) {
		for (int i = startIndex; i <= items.size() - 1; i++) {
			LayoutItem item = items.get(i);
			if (item.top > topOffset + viewPortHeight) {
				return i - 1;
			}
		}
		return items.size() - 1;
	}

	private LayoutItem hitTestItem(int x, int y) {
		LayoutItem item = null;
		// The glued header is tested first because it is drawn over the items. Its cell top is
		// used because it may be moved off item.top.
		if (glueSectionHeader) {
			item = items.get(items.get(startIndex).sectionItemIndex);
			if (x >= item.left && x <= item.left + item.width && y >= item.cell.cell.getTop()
					&& y <= item.cell.cell.getTop() + item.height) {
				return item;
			}
		}
		for (int i = startIndex; i <= endIndex; i++) {
			item = items.get(i);
			if (x >= item.left && x <= item.left + item.width && y >= item.top && y <= item.top + item.height) {
				return item;
			}
		}
		return null;
	}

	public LayoutItem getLayoutItem(Object data) {
		for (LayoutItem item : items) {
			if (item.data == data) {
				return item;
			}
		}
		return null;
	}

	public void resetPressState() {
		isPressed = false;
		longClickOccured = false;
		if (recognizer.getResult() == GestureTrend.TREND_DETECTING && selectedItem != pressedItem) {
			selectItem(pressedItem);
		}
		pressedItem = null;
	}

	private void selectItem(LayoutItem item) {
		// Release the selectedItem press state.
		if (selectedItem != null) {
			selectedItem.setIsSelected(false);
		}
		selectedItem = item;
		// Hold the current item press state.
		if (selectedItem != null) {
			selectedItem.setIsSelected(true);
		}
	}

	/** Warpped item is a section header. */
	public int getWrappedItemIndex(IItemsControlSectionDataSource dataSource) {
		if (wrappedSections.containsKey(dataSource)) {
			return wrappedSections.get(dataSource);
		} else {
			return -1;
		}
	}

	/** Release the press state when finger moving. */
	public void releaseSelectedSection() {
		if (selectedItem != null && selectedItem.isSectionHeader) {
			selectItem(null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isPressed = true;
			if (pressHandler != null) {
				pressHandler.removeCallbacksAndMessages(null);
			}
			pressedItem = hitTestItem((int) event.getX(), (int) event.getY());
			if (pressedItem != null && !pressedItem.isSectionHeader) {
				// Both delayed messages only act while the finger is still down, so lifting it
				// earlier makes them do nothing. Message 0 selects the item after 90 ms, and
				// message 1 raises the long click after the long-press timeout.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Only act while the finger is still down and the recognizer reports result 5.
						if (msg.what == 0 && isPressed && recognizer.getResult() == GestureTrend.TREND_DETECTING) {
							selectItem(pressedItem);
						} else if (msg.what == 1 && isPressed && recognizer.getResult() == GestureTrend.TREND_DETECTING) {
							longClickOccured = true;
							raiseItemLongClickEvent(selectedItem);
						}
					}
				};
				handler.sendEmptyMessageDelayed(0, ITEM_SELECT_TENTATIVE_TIME);
				handler.sendEmptyMessageDelayed(1, ITEM_LONG_CLICK_DURATION);
				pressHandler = handler;
			} else {
				// Section headers are selected at once, and touching empty space clears the
				// selection.
				selectItem(pressedItem);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Read before resetPressState clears the flag.
			boolean occure = longClickOccured;
			LayoutItem pressed = pressedItem;
			// resetPressState may select pressedItem on a quick tap that lifted before the 90 ms
			// timer fired, so selectedItem is read after it.
			resetPressState();
			if (!occure && selectedItem != null && selectedItem == pressed) {
				if (selectedItem.isSectionHeader) {
					raiseSectionClickEvent(selectedItem);
					// Section headers are deselected after the click, while ordinary items stay
					// selected.
					selectItem(null);
				} else {
					raiseItemClickEvent(selectedItem);
				}
			}
		}
		// Every event is consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	private void raiseSectionClickEvent(LayoutItem clickedItem) {
		playSoundEffect(SoundEffectConstants.CLICK);
		if (onItemsControlSectionClickListener != null && clickedItem != null) {
			onItemsControlSectionClickListener.onSectionClick(itemsControl, clickedItem.cell.cell.getView(),
					(IItemsControlSectionDataSource) clickedItem.data);
		}
	}

	private void raiseItemClickEvent(LayoutItem clickedItem) {
		playSoundEffect(SoundEffectConstants.CLICK);
		// No item click fires if the item was deselected in the meantime.
		if (onItemsControlItemClickListener != null && clickedItem != null && clickedItem.getIsSelected()) {
			onItemsControlItemClickListener.onItemClick(itemsControl, clickedItem.cell.cell.getView(),
					clickedItem.data);
		}
	}

	private void raiseItemLongClickEvent(LayoutItem longClickedItem) {
		if (onItemsControlItemLongClickListener != null && longClickedItem != null) {
			onItemsControlItemLongClickListener.onItemLongClick(itemsControl,
					longClickedItem.cell.cell.getView(), longClickedItem.data);
		}
	}

}
