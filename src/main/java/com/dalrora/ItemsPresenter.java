/*
 * Shows the elements of a list as child views of one container, which it keeps as its only child,
 * with container child i standing for list element i. Each element is either added directly as a
 * view or wrapped in a content control built from the configured item type, then sized, given
 * margins and optionally made clickable. When the list is an ObservableCollection, the presenter
 * registers itself as its listener and mirrors each add, remove, batch change and clear onto the
 * container.
 */
package com.dalrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrora.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.List;

public class ItemsPresenter extends FrameLayout implements IItemsPresenter, ObservableCollectionListener, View.OnClickListener {
	public ItemsPresenter(Context context) {
		super(context);
		initialize();
	}

	public ItemsPresenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	private void initialize(){
		// Every constructor installs a default container, so getItemsContainer has a child to
		// return before any items are set.
		setContainerType(ItemsContainer.CONTINAER_VERTICAL_LINEAR_LAYOUT);
	}
	
	public void setContainerType(int containerType){
		removeAllViews();
		addView(ItemsContainer.create(getContext(), containerType));
	}
	
	/**
	 * Builds the container by reflection through a public constructor taking one Context; if the
	 * class is not a ViewGroup or construction throws, the presenter is left with no child and
	 * getItemsContainer then returns null.
	 */
	public void setContainerType(Class<?> containerType){
		removeAllViews();
		
		ViewGroup container = null;
		try {
			container = (ViewGroup)containerType.getConstructor(Context.class).newInstance(getContext());
		} catch (Exception e) {}
		
		if(container != null){
			addView(container);
		}
	}
	
	private Class<?> itemType = ContentPresenter.class;
	public void setItemType(Class<?> itemType){
		this.itemType = itemType;
	}
	
	/**
	 * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT; these sizes and the margin apply only to
	 * views added afterwards, and existing children keep theirs until refreshItems runs.
	 */
	private int itemWidth = -2, itemHeight = -2;
	public void setItemWidth(int itemWidth){
		this.itemWidth = itemWidth;
	}
	public void setItemHeight(int itemHeight){
		this.itemHeight = itemHeight;
	}
	
	private int contentMargin;
	public void setContentMargin(int contentMargin){
		this.contentMargin = contentMargin;
	}
	
	public ViewGroup getItemsContainer(){
		return (ViewGroup)(getChildAt(0));
	}

	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	private List items = new ArrayList();
	public List getItems() {
		return items;
	}

	/**
	 * The old list is detached before the new one is shown, so events from it stop arriving.
	 * ObservableCollection keeps one listener per class, so attaching here replaces any other
	 * ItemsPresenter already bound to the same collection.
	 */
	public void setItems(List items) {
		if(this.items instanceof ObservableCollection){
			((ObservableCollection)this.items).removeListener(this);
		}
		
		this.items = items;
		refreshItems();
		
		if(items instanceof ObservableCollection){
			((ObservableCollection)items).addListener(this);
		}
	}
	
	public void refreshItems(){
		getItemsContainer().removeAllViews();
		
		// Appending at the current child count keeps child order equal to list order.
		for (Object item : items) {
			addView(item, getItemsContainer().getChildCount());
		}
	}
	
	public void addView(Object item, int index){
		View itemContainerView;
		// A view is added unwrapped only with the default item type; any other item type wraps
		// views too, and non-view items are always wrapped.
		if(item instanceof View && itemType.equals(ContentPresenter.class)){
			itemContainerView = (View)item;
		}else{
			IContentControl itemContainer = createItemContainer();
			itemContainerView = (View)itemContainer;
			itemContainer.setContent(item);
		}
		
		getItemsContainer().addView(itemContainerView, index);
		
		// The container's addView has already assigned default layout params, so params is not
		// null here; the container's params class decides whether margins can be set.
		ViewGroup.LayoutParams params = itemContainerView.getLayoutParams();
		params.width = itemWidth;
		params.height = itemHeight;
		if (params instanceof MarginLayoutParams) {
			MarginLayoutParams m = (MarginLayoutParams) params;
			m.topMargin = contentMargin;
			m.bottomMargin = contentMargin;
			m.leftMargin = contentMargin;
			m.rightMargin = contentMargin;
		}
		itemContainerView.setLayoutParams(params);
		
		// The click handler is attached only if a listener exists when the item is added, so a
		// listener set later reaches existing items only after refreshItems.
		if (onItemClickListener != null){
			itemContainerView.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View view){
		// Maps the clicked child back to its item by position, relying on child and list indexes
		// matching.
		int index = getItemsContainer().indexOfChild(view);
		onItemClickListener.onItemClick(view, items.get(index));
	}
	
	public void removeView(int index){
		getItemsContainer().getChildAt(index).setOnClickListener(null);
		getItemsContainer().removeViewAt(index);
	}
	
	public ArrayList<View> getViews(){
		ViewGroup container = getItemsContainer();
		ArrayList<View> views = new ArrayList<View>();
		for(int i=0; i<=container.getChildCount()-1; i++){
			views.add(container.getChildAt(i));
		}
		
		return views;
	}
	
	public int getViewIndex(View view){
		ViewGroup container = getItemsContainer();
		int i;
		// Compares by identity; if the loop runs to the end, i equals the child count and is
		// turned into -1.
		for(i=0; i<=container.getChildCount()-1; i++){
			if(view == container.getChildAt(i)) break;
		}
		if(i == container.getChildCount()) i = -1;
		
		return i;
	}
	
	private IContentControl createItemContainer(){
		return (IContentControl)ViewExtensions.createView(itemType, getContext());
	}
	
	public IContentControl getItemContainer(int index){
		return (IContentControl)((ViewGroup)(getChildAt(0))).getChildAt(index);
	}

	@Override
	public void onAdd(ObservableCollection<?> collection, int index) {
		addView(items.get(index), index);
	}

	@Override
	public void onRemove(ObservableCollection<?> collection, int index) {
		removeView(index);
	}

	@Override
	public void onBatchChange(ObservableCollection<?> collection) {
		refreshItems();
	}
	
	@Override
	public void onClear(ObservableCollection<?> collection) {
		refreshItems();
	}

	@Override
	public void onNothingChanged(ObservableCollection<?> collection) {}

	@Override
	public View getView(Object item) {
		// indexOf uses equals, so with duplicate items the view of the first match is returned; a
		// ContentPresenter is unwrapped to its own view.
		int index = items.indexOf(item);
		View view;
		if(index == -1){
			view = null;
		}else{
			view = getItemsContainer().getChildAt(index);
			if(view instanceof ContentPresenter){
				view = ((ContentPresenter)view).getView();
			}
		}
		
		return view;
	}
}
