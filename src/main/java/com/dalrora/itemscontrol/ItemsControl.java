/*
 * Hosts a swappable virtualizing layout inside a vertical LinearLayout and a scroll container,
 * feeds it flattened data, and drives pull-to-refresh and paging. setItems resets the layout, and
 * refresh appends only entries added since the last call, tracked by itemStartIndex and
 * lastSubItemsCount. Touch handling shares one gesture recognizer: onInterceptTouchEvent claims a
 * downward drag when the content is at its top, and onTouchEvent moves the top indicator's margin.
 * Refresh and next-page requests go to the listener, and their busy flags stay set until refresh
 * or stopRefreshing is called.
 */
package com.dalrora.itemscontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrora.R;
import com.dalrora.controls.BottomRefreshIndicator;
import com.dalrora.controls.GestureTrend;
import com.dalrora.controls.GestureTrendRecognizer;
import com.dalrora.controls.TopRefreshIndicator;
import com.dalrora.lib.UI;

import java.util.ArrayList;
import java.util.List;

public class ItemsControl extends FrameLayout {

	/**
	 * An offset above -5, within 5 pixels of fully showing the indicator, rotates its arrow;
	 * anything lower reverts it.
	 */
	private static final int TOP_REFRESHER_THRESHOLD = 5; // hard coded
	/**
	 * Top margin of the refresh indicator: -topRefresherHeight keeps it hidden above the list, 0
	 * shows it fully, and drags are clamped to that range.
	 */
	private int offset; // should < 0
	/**
	 * Raw screen Y of the last handled pull event, so each move adds only the distance since the
	 * previous one.
	 */
	private int y;

    private int pageSize; // a data source allows a page of items to be loaded per time
    private boolean isPaginatable;
    private boolean isRefreshable;
    private boolean isSectionMode; // true when the data source consists of sections
    private VirtualizingLayout layout;
    private int contentPadding;
    private boolean glueSectionHeader; // can only be lazy set when layout is enforced
    private int cellSpacing;
    private int topRefresherHeight;
    private long pressTickCount;
    
    private ArrayList items;
    /**
     * Child count of the last section when it was last flattened, letting later children of that
     * section be appended.
     */
    private int lastSubItemsCount;
    /**
     * Number of top-level items already flattened into the layout; setItems resets it to 0.
     */
    private int itemStartIndex;
    
    /**
     * True while the current gesture is claimed as a pull-down drag of the top indicator.
     */
    private boolean isPullRefreshing;
    /**
     * Set while waiting on the listener; either flag blocks both kinds of request until
     * stopRefreshing.
     */
    private boolean isTopRefreshing;
	private boolean isBottomRefreshing;
	private BottomRefreshIndicator bottomRefresh;
	private TopRefreshIndicator topRefresh;
	private LinearLayout container;
	private IScrollable scrollContainer;
	private GestureTrendRecognizer recognizer = GestureTrendRecognizer.getInstance();
    private OnItemsControlSectionClickListener onItemsControlSectionClickListener;
    private OnItemsControlItemClickListener onItemsControlItemClickListener;
    private OnItemsControlItemLongClickListener onItemsControlItemLongClickListener;
    private OnItemsControlRefreshListener onItemsControlRefreshListener;
	/**
	 * Set when the current gesture is judged not to be a pull; its later events are ignored until
	 * the next ACTION_DOWN.
	 */
	private boolean onTouchDiscarded;
	
	
	protected long getPressTickCount() {
		return pressTickCount;
	}
	
	public VirtualizingLayout getLayout() {
		return layout;
	}
	

	public void setIsRefreshable(boolean isRefreshable) {
		if (this.isRefreshable != isRefreshable) {
			this.isRefreshable = isRefreshable;
			if (isRefreshable) {
				if(topRefresh == null) {
					topRefresh = new TopRefreshIndicator(getContext());
				}
				topRefresherHeight = topRefresh.getImageHeight();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topRefresherHeight);
				// A negative top margin equal to its height hides the indicator, and offset starts
				// at the same value as the drag baseline.
				lp.topMargin = -topRefresherHeight;
				offset = -topRefresherHeight;
		        container.addView(topRefresh, 0, lp);
			}
			else {
				if (topRefresh != null) {
					container.removeView(topRefresh);
				}
			}
			this.requestLayout();
		}
	}
	
	public void setIsPaginatable(boolean isPaginatable) {
		if (this.isPaginatable != isPaginatable) {
			this.isPaginatable = isPaginatable;
			if (isPaginatable) {
		    	// A new indicator is made each time paging is enabled; tapping it loads the next
		    	// page unless a pull or either load is in progress.
		    	bottomRefresh = new BottomRefreshIndicator(getContext());
		    	bottomRefresh.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!isPullRefreshing && !isBottomRefreshing) {
							fetchMoreData();
						}
					}
				});
			} else {
				bottomRefresh = null;
			}
			// Hands the indicator, or null when disabled, to the current layout if there is one.
			setBottomRefreshForLayout();
		}
	}
	
    public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

    /**
     * This and the setters below store their value so setLayout can reapply it to a replacement
     * layout, and forward it at once when a layout exists.
     */
    public void setGlueSectionHeader(boolean glueSectionHeader) {
    	this.glueSectionHeader = glueSectionHeader;
    	if (layout != null) {
    		layout.setGlueSectionHeader(glueSectionHeader);
    	}
    }
    
    public void setCellSpacing(int cellSpacing) {
    	this.cellSpacing = cellSpacing;
    	if (layout != null) {
    		layout.setCellSpacing(cellSpacing);
    	}
    }
    
    public void setOnItemsControlSectionClickListener(OnItemsControlSectionClickListener onItemsControlSectionClickListener) {
		this.onItemsControlSectionClickListener = onItemsControlSectionClickListener;
		if (layout != null) {
    		layout.setOnItemsControlSectionClickListener(onItemsControlSectionClickListener);
    	}
	}
    
    public void setOnItemsControlItemClickListener(OnItemsControlItemClickListener onItemsControlItemClickListener) {
    	this.onItemsControlItemClickListener = onItemsControlItemClickListener;
    	if (layout != null) {
    		layout.setOnItemsControlItemClickListener(onItemsControlItemClickListener);
    	}
	}
    
    public void setOnItemsControlItemLongClickListener(OnItemsControlItemLongClickListener onItemsControlItemLongClickListener) {
    	this.onItemsControlItemLongClickListener = onItemsControlItemLongClickListener;
    	if (layout != null) {
    		layout.setOnItemsControlItemLongClickListener(onItemsControlItemLongClickListener);
    	}
	}
    
	public void setOnItemsControlRefreshListener(OnItemsControlRefreshListener onItemsControlRefreshListener) {
		this.onItemsControlRefreshListener = onItemsControlRefreshListener;
	}
	
	private void setBottomRefreshForLayout() {
		if (layout != null) {
			layout.setBottomRefresh(isPaginatable ? bottomRefresh : null); 
		}
	}
	
    
    public ItemsControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        items = new ArrayList();
        
        // initialize must run first, because applyAttributes reaches setLayout and
        // setIsRefreshable, which add views to container.
        initialize();
        applyAttributes(attrs);
    }
    
    public ItemsControl(Context context) {
        super(context);
        
        // This constructor sets no layout, so setLayout must be called before setItems or
        // measuring.
        items = new ArrayList();
        
        initialize();
    }
    
    private void initialize() {
    	container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ItemsControl);
        
        // While no layout exists these values are only stored; setLayout applies them.
        setContentPadding((int) a.getDimension(R.styleable.ItemsControl_contentPadding, 0));
    	setCellSpacing((int) a.getDimension(R.styleable.ItemsControl_cellSpacing, 0));
        String layoutName = a.getString(R.styleable.ItemsControl_layout);
    	if (layoutName == null) {
    		// A missing layout attribute falls back to the waterfall layout.
    		layoutName = "waterfall";
    	}
    	setLayout(LayoutFactory.createLayout(layoutName, getContext()));
		// A page size of 0 means refresh never reports a full page.
		setPageSize(a.getInt(R.styleable.ItemsControl_pageSize, 0));
		setIsRefreshable(a.getBoolean(R.styleable.ItemsControl_isRefreshable, false));
		// These run after setLayout so the bottom indicator reaches the new layout.
		setIsPaginatable(a.getBoolean(R.styleable.ItemsControl_isPaginatable, false));
    }
    
    public void setContentPadding(int contentPadding) {
		this.contentPadding = contentPadding;
		// Padding goes on the scroll container, which exists only after setLayout; setLayout calls
		// this again to apply stored padding.
		if (scrollContainer != null) {
			((ViewGroup)scrollContainer).setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
		}
    }
    
    public void setLayout(VirtualizingLayout layout) {
        this.layout = layout; 
        
        // The first call creates the scroll container; later calls keep it and only remove the
        // previous layout from it.
        if (scrollContainer == null) {
	    	scrollContainer = new ObservableScrollView(getContext());
	    	container.addView((ViewGroup)scrollContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
        	((ViewGroup)scrollContainer).removeAllViews();
        }

        layout.setItemsControl(this);
        ((ViewGroup)scrollContainer).addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); 
        
        setBottomRefreshForLayout();
        setContentPadding(contentPadding);
        setCellSpacing(cellSpacing);
    	setGlueSectionHeader(glueSectionHeader);
		setOnItemsControlSectionClickListener(onItemsControlSectionClickListener);
		setOnItemsControlItemClickListener(onItemsControlItemClickListener);
		setOnItemsControlItemLongClickListener(onItemsControlItemLongClickListener);
        
    	// Every scroll change of the container is passed straight to the current layout's
    	// setOffset.
    	scrollContainer.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(int l, int t, int readjustedScrollY) {
				ItemsControl.this.layout.setOffset(l, t, readjustedScrollY);
			}
		});
    }
    
    /**
	 * Get the data source.
	 */
    public ArrayList getItems() {
    	return items;
    }
    
    /**
	 * Set the data source.
	 * @param items
	 */
    public void setItems(ArrayList items) {
    	this.items = items;

    	// Clearing the layout and resetting itemStartIndex makes refresh flatten the whole new
    	// list.
    	layout.clearFlattenedItems();
    	itemStartIndex = 0;

    	if (items.size() == 0) {
    		isSectionMode = false;
    	} else {
    		// Mode comes from the first element only; in section mode every top-level item must
    		// implement IItemsControlSectionDataSource, or the casts below throw
    		// ClassCastException.
    		isSectionMode = items.get(0) instanceof IItemsControlSectionDataSource;
    	}
    	
    	refresh();
    }
    
    /**
	 * Stop refreshing and append the newly added items to the layout.
	 */
    public void refresh() {
    	// Any pending top or bottom load is ended before the new entries are added.
    	stopRefreshing();
    	ArrayList newlyAddedItems = getNewlyAddedFlattenedItems();
    	int count = 0;
        if (isSectionMode) {
        	// In section mode only children are counted, not headers.
        	for (Object bg : newlyAddedItems) {
        		if (!(bg instanceof IItemsControlSectionDataSource)) {
        			count++;
        		}
        	}
        } else {
        	count = newlyAddedItems.size();
        }
        // The second argument is true only for a nonzero multiple of pageSize while paginatable:
        // with pageSize 20, 40 new items give true and 35 give false.
        layout.addFlattenedItems(newlyAddedItems, (isPaginatable && count > 0 && pageSize > 0 && (count % pageSize) == 0));
    }
    

    /**
     * Returns only entries not yet handed to the layout, using itemStartIndex and
     * lastSubItemsCount as high-water marks.
     */
    private ArrayList getNewlyAddedFlattenedItems() {
    	ArrayList newlyAddedItems = new ArrayList();
    	
    	if (!isSectionMode) {
    		for (int i = itemStartIndex; i <= items.size() - 1; i++) {
				newlyAddedItems.add(items.get(i));
			}
	        itemStartIndex = items.size();
	        return newlyAddedItems;
	    }
    	
    	int subItemsCount = 0;
        // add more sub items if the last (which item start index <= index) section's items list has more items than last count
        if (itemStartIndex > 0) {
            // Only the section just before itemStartIndex is rechecked for new children.
            subItemsCount = ((IItemsControlSectionDataSource)items.get(itemStartIndex - 1)).getItems().size();
            if (subItemsCount > lastSubItemsCount) {
            	for (int i = lastSubItemsCount; i <= subItemsCount - 1; i++) {
            		newlyAddedItems.add(((IItemsControlSectionDataSource)items.get(itemStartIndex - 1)).getItems().get(i));
				}
            }
        }
         
        // Each new section is followed by its children. Sections A with 2 children and B with 3
        // give A, a1, a2, B, b1, b2, b3; after B gains 2 children and C with 1 is added, the next
        // call yields b4, b5, C, c1.
        for (int i = itemStartIndex; i <= items.size() - 1; i++) {
        	newlyAddedItems.add(items.get(i));
            List subItems = ((IItemsControlSectionDataSource)items.get(i)).getItems();
            for (Object subItem : subItems) {
            	newlyAddedItems.add(subItem);
			}
        }
        itemStartIndex = items.size();
         
        lastSubItemsCount = ((IItemsControlSectionDataSource)items.get(items.size() - 1)).getItems().size();
        return newlyAddedItems;
    }
    
    
    public void scrollToStart() {
    	scrollContainer.scrollToPosition(0, 0);
    }
    
    
    public void scrollToSection(int sectionIndex) {
    	if (!isSectionMode) {
    		throw new IllegalStateException("Cannot call scrollToSection while data is not sectioned.");
        }
    	scrollToSection((IItemsControlSectionDataSource)items.get(sectionIndex));
    }
    
    public void scrollToSection(IItemsControlSectionDataSource section) {
    	if (!isSectionMode) {
    		throw new IllegalStateException("Cannot call scrollToSection while data is not sectioned.");
        }
    	LayoutItem header = layout.getLayoutItem(section);
        if (header != null) {
            // Centres the header vertically: top 1000, header height 100 and control height 800
            // scroll to 1000 - 350 = 650.
            scrollContainer.scrollToPosition(0, header.top - ((getHeight() - header.height) / 2));
        }
    }
    
    /// <summary>
    /// Toggle section fold/expand state.
    /// </summary>
    public void toggleSection(int sectionIndex) {
    	if (!isSectionMode) {
    		throw new IllegalStateException("Cannot call toggleSection while data is not sectioned.");
        }
    	toggleSection((IItemsControlSectionDataSource)items.get(sectionIndex));
    }
    
    public void toggleSection(IItemsControlSectionDataSource section) {
        if (!isSectionMode) {
        	throw new IllegalStateException("Cannot call toggleSection while data is not sectioned.");
        }

        // A negative index means the section is not in the layout, and nothing changes.
        int index = layout.getWrappedItemIndex(section);
        if (index >= 0) {
        	layout.getItems().get(index).isCollapsed = !layout.getItems().get(index).isCollapsed;
        	layout.filterItems();
        }
    }
    
    @Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	Log.i("", "--------aaa---" + MeasureSpec.getSize(widthMeasureSpec));
    	// Viewport size is taken from the measure specs before super.onMeasure measures the layout
    	// as a child.
    	layout.setViewportWidth(MeasureSpec.getSize(widthMeasureSpec));
    	layout.setViewportHeight(MeasureSpec.getSize(heightMeasureSpec));
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A new gesture resets the pull and discard state and restarts the shared recognizer.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			pressTickCount = SystemClock.elapsedRealtime();//the ellapsed real time tick count since system boot
			isPullRefreshing = false;
			onTouchDiscarded = false;
			recognizer.startDetect(ev);
		} else {
			// After a discard, or on cancel, children keep the events.
			if (!onTouchDiscarded && ev.getAction() != MotionEvent.ACTION_CANCEL) {
				if (ev.getAction() == MotionEvent.ACTION_MOVE) {
					recognizer.continueToDetect(ev);
				}
			} else {
				return false;
			}
		}
		// Intercepts only once the trend is decided and claimed as a pull; while detecting,
		// children keep receiving the events.
		if (recognizer.getResult() != GestureTrend.TREND_DETECTING) {
            claimOnTouchIfNeeded(ev);
            return isPullRefreshing;
		} else {
			return false;
		}
	}

	private void claimOnTouchIfNeeded(MotionEvent ev) {
        if (!isPullRefreshing) {
        	// A pull needs refreshing enabled and either an empty layout or a top offset of 0.
        	boolean isPullRefreshingPossible = (isRefreshable && (layout.getItems().size() == 0 || layout.getTopOffset() == 0));
        	if(recognizer.getResult() == GestureTrend.TREND_DOWN && isPullRefreshingPossible && !isTopRefreshing && !isBottomRefreshing) {
                isPullRefreshing = true;
                y = (int)ev.getRawY();
        	} else {
        		// Any other outcome releases the layout's selected section and drops the rest of
        		// the gesture.
        		layout.releaseSelectedSection();
        		onTouchDiscarded = true;
        	}
        }
    }
	
	private void setOffset(int offset) {
        if (this.offset != offset) {
            this.offset = offset;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)topRefresh.getLayoutParams();
            lp.topMargin = offset;
            topRefresh.setLayoutParams(lp);
        }
    }
	
	private void onTouchRelease() {
		if (isPullRefreshing) {
			// Releasing with the arrow rotated starts a refresh; otherwise the indicator is hidden
			// again.
			if (topRefresh.getIsRotated()) {
				refreshData();
			} else {
				animationBack();
			}
		}
        isPullRefreshing = false;
	}
	
	private void refreshData() {
		if (!isTopRefreshing && !isBottomRefreshing) {
			// With no listener the pull just resets the indicator.
			if (onItemsControlRefreshListener == null) {
        		animationBack();
        		topRefresh.revertBack(false);
        	} else {
        		UI.supressWaitBox();
        		// The flag is set before the listener runs, so a listener that finishes at once by
        		// calling refresh clears it through stopRefreshing.
        		isTopRefreshing = true;
        		topRefresh.showProgressBar(true);
        		onItemsControlRefreshListener.onRefresh();
        	}
		}
	}
	
	private void fetchMoreData() {
		if (!isTopRefreshing && !isBottomRefreshing) {
			if (onItemsControlRefreshListener != null) {
        		UI.supressWaitBox();
				isBottomRefreshing = true;
				bottomRefresh.showProgressBar(true);
	            onItemsControlRefreshListener.onRequireNextPage();
        	}
		}
    }
	
	private void animationBack() {
        setOffset(- topRefresherHeight);
    }
	
	
	public void stopRefreshing() {
		UI.resumeWaitBox();
		if(isTopRefreshing) {
			animationBack();
			topRefresh.revertBack(false);
			topRefresh.showProgressBar(false);
			isTopRefreshing = false;
		}
		if(isBottomRefreshing) {
			bottomRefresh.showProgressBar(false);
			isBottomRefreshing = false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			recognizer.continueToDetect(ev);
		}
		// The else branch consumes events while the trend is undecided or the gesture is
		// discarded.
		if (recognizer.getResult() != GestureTrend.TREND_DETECTING &&  !onTouchDiscarded) {
            claimOnTouchIfNeeded(ev);

            if (!onTouchDiscarded) {
            	switch (ev.getAction()) {
                	case MotionEvent.ACTION_MOVE:
                    	// Example: height 60, offset -60 and a 25-pixel downward move give -35;
                    	// results are clamped between -topRefresherHeight and 0.
                    	int move = (int)ev.getRawY() - y;
                    	int newOffset = offset + move;
                    	if (newOffset > 0) {
                    		newOffset = 0;
                    	} else if (newOffset < - topRefresherHeight) {
                    		newOffset = - topRefresherHeight;
                        }
                    	
                    	if (newOffset > -TOP_REFRESHER_THRESHOLD) {
                    		topRefresh.rotateArrow();
                        } else {
                        	topRefresh.revertBack(true);
                        }
                    	
                    	// Dragging back up until the indicator is fully hidden ends the pull, and
                    	// the event falls through to return false.
                    	if (offset > - topRefresherHeight && newOffset == - topRefresherHeight) {
                    		setOffset(newOffset);
                    		isPullRefreshing = false;
                    		onTouchDiscarded = true; // discard the rest of this gesture
                    	} else {
                    		setOffset(newOffset);
                        	// y is rebased so the next move adds only its own distance.
                        	y = (int)ev.getRawY();
                    		return true;
                    	}
                        break;
                	case MotionEvent.ACTION_CANCEL:
                		if (isPullRefreshing) {
                			animationBack();
                			topRefresh.revertBack(false);
                		}
                		isPullRefreshing = false;
                        break;
                	case MotionEvent.ACTION_UP:
                		onTouchRelease();
                        break;
            	}
            }
		} else {
			return true; // consume the event when the gesture is not handled as a pull
		}
		return false;
	}
	
	
	
}
