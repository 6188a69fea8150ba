/*
 * A tab view built from XML children taken in pairs: a header, then its content. After inflation
 * it lifts those children out, reads its attributes, swaps in a template chosen by header
 * location, and gives the headers to an ItemsPresenter of TabControlButtons. With headers on the
 * left or right, one ContentPresenter shows the selected content. With headers on the top or
 * bottom, every content becomes a page of a PageScrollView, whose swipes feed back into
 * setSelectedIndex. setSelectedIndex is the single point that keeps the content, highlighted
 * header, dot control, listener and header scroll position in step.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dalrora.ContentPresenter;
import com.dalrora.ItemsContainer;
import com.dalrora.ItemsPresenter;
import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;
import com.dalrora.model.LifeCycleObject;

import java.util.ArrayList;
import java.util.List;

public class TabControl extends RelativeLayout implements View.OnClickListener {
	private TabControlOnItemSelectedListener listener;
	private PageScrollView scrollView;
	private List<?> headers;
	private List<?> contents;
	private ItemsPresenter headerItemsPresenter;
	private ContentPresenter contentPresenter;
	private int selectedColor;
	private Drawable selectedDrawable;
	private ScrollView vScrollView;
	private HorizontalScrollView hScrollView;
	private DotControl dotControl;
	private int dotControlID;
	private TypedArray typedArray;
	/**
	 * The names describe how header and content sit: HORIZONTAL means headers on the left or
	 * right, side by side with the content; VERTICAL means headers above or below it.
	 */
	private static final int LAYOUT_HORIZONTAL = 0;
	private static final int LAYOUT_VERTICAL = 1;
	private int layoutMode;
	private boolean divideHeaderItemsEqually;
	private int selectedIndex;
	private TabControlButton selectedHeader;

	public TabControl(Context context) {
		super(context);
	}

	public TabControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept until onFinishInflate, which reads it and then recycles it.
		typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_TabControl);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The dot control id is resolved only here, searching from the root view, and only when an
		// id was given and no control has been set yet.
		if (dotControlID > 0 && dotControl == null) {
			View rootView = ViewExtensions.findRootView(this);
			setDotControl((DotControl) (rootView.findViewById(dotControlID)));
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ArrayList<View> preexistingSubViews = new ArrayList<View>();
		// Children are copied before removeAllViews so they can be re-added as headers and
		// contents inside the template.
		for (int i = 0; i <= getChildCount() - 1; i++)
			preexistingSubViews.add(getChildAt(i));
		this.removeAllViews();

		applyAttributes(preexistingSubViews);
	}

	private void applyAttributes(ArrayList<View> preexistingSubViews) {
		// Read before initializeLayout because it decides the span templates and the container
		// type.
		divideHeaderItemsEqually = typedArray.getBoolean(R.styleable.zsb_TabControl_zsb_divideHeaderItemsEqually,
				false);
		// Must run before the colour, drawable and item class steps below, which use the presenter
		// and scroll views that it finds.
		initializeLayout(typedArray.getString(R.styleable.zsb_TabControl_zsb_headerLocation));

		int headerBackgroundColor = typedArray.getColor(R.styleable.zsb_TabControl_zsb_headerBackgroundColor, 0);
		if (headerBackgroundColor != 0)
			setHeaderBackgroundColor(headerBackgroundColor);

		Drawable headerBackgroundDrawable = typedArray.getDrawable(R.styleable.zsb_TabControl_zsb_headerBackgroundDrawable);
		if (headerBackgroundDrawable != null)
			setHeaderBackgroundDrawable(headerBackgroundDrawable);

		String className = typedArray.getString(R.styleable.zsb_TabControl_zsb_headerItemClass);
		if (className != null)
			try {
				headerItemsPresenter.setItemType(Class.forName(className));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

		// Has an effect only in top or bottom mode, where a PageScrollView exists.
		setIsDraggingEnabled(typedArray.getBoolean(R.styleable.zsb_TabControl_zsb_isDraggingEnabled, true));
		dotControlID = typedArray.getResourceId(R.styleable.zsb_TabControl_zsb_dotControl, 0);

		// The array is recycled and dropped here, so the attributes cannot be read again.
		typedArray.recycle();
		typedArray = null;

		ArrayList<Object> headers = new ArrayList<Object>();
		ArrayList<Object> contents = new ArrayList<Object>();
		// Even positions are headers and the next odd position is that header's content. For
		// example, children A, B, C, D give headers A, C and contents B, D. The child count must
		// therefore be even.
		for (int i = 0; i <= preexistingSubViews.size() - 1; i += 2) {
			headers.add(preexistingSubViews.get(i));
			contents.add(preexistingSubViews.get(i + 1));
		}
		setHeaders(headers);
		setContents(contents);
	}

	private void initializeLayout(String itemsLocation) {
		int layout = 0;
		// The location must be left, right, bottom or top; for bottom and top,
		// divideHeaderItemsEqually also picks between two templates.
		if (itemsLocation.equals("left"))
			layout = R.layout.dandelion_controls_tab_control_left;
		else if (itemsLocation.equals("right"))
			layout = R.layout.dandelion_controls_tab_control_right;
		else if (itemsLocation.equals("bottom"))
			if (divideHeaderItemsEqually)
				layout = R.layout.dandelion_controls_tab_control_bottom_span;
			else
				layout = R.layout.dandelion_controls_tab_control_bottom;
		else if (itemsLocation.equals("top"))
			if (divideHeaderItemsEqually)
				layout = R.layout.dandelion_controls_tab_control_top_span;
			else
				layout = R.layout.dandelion_controls_tab_control_top;
		ViewExtensions.replaceLayout(this, layout);

		headerItemsPresenter = (ItemsPresenter) findViewById(R.id.partItemsPresenter);
		// This is the default header view type; a headerItemClass attribute may replace it
		// afterwards.
		headerItemsPresenter.setItemType(TabControlButton.class);
		if (itemsLocation.equals("left") || itemsLocation.equals("right")) {
			headerItemsPresenter.setContainerType(ItemsContainer.CONTINAER_VERTICAL_LINEAR_LAYOUT);
			layoutMode = LAYOUT_HORIZONTAL;
		} else {
			headerItemsPresenter
					.setContainerType(divideHeaderItemsEqually ? ItemsContainer.CONTINAER_HORIZONTAL_SPAN_LAYOUT : ItemsContainer.CONTINAER_HORIZONTAL_LINEAR_LAYOUT);
			layoutMode = LAYOUT_VERTICAL;
		}

		if (layoutMode == LAYOUT_HORIZONTAL) {
			this.contentPresenter = (ContentPresenter) findViewById(R.id.partContentPresenter);
			this.vScrollView = (ScrollView) findViewById(R.id.containerScrollView);
		} else {
			this.scrollView = (PageScrollView) findViewById(R.id.partPageScrollView);
			this.scrollView.setCanScrollBack(true);
			// Swipes in the page view report back through setSelectedIndex, so the headers and the
			// listener follow the page.
			this.scrollView.setOnSelectedIndexChangedListener(new OnSelectedIndexChangedListener() {
				@Override
				public void onSelectedIndexChanged(int selectedIndex) {
					setSelectedIndex(selectedIndex);
				}
			});
			// A span header strip gets no horizontal scroll view, so hScrollView stays null and
			// header auto-scrolling is skipped.
			if (!divideHeaderItemsEqually)
				this.hScrollView = (HorizontalScrollView) findViewById(R.id.containerScrollView);
		}
	}

	public List<?> getHeaders() {
		return this.headers;
	}

	public void setHeaders(List<?> headers) {
		this.headers = headers;
		headerItemsPresenter.setItems(headers);
		// Each header view sends its clicks to onClick and receives the current selected colour
		// and drawable.
		for (View v : headerItemsPresenter.getViews()) {
			v.setOnClickListener(this);
			((TabControlButton) v).setSelectedColor(selectedColor);
			((TabControlButton) v).setSelectedDrawable(selectedDrawable);
		}
	}

	public void setContents(List<?> contents) {
		this.contents = contents;
		// Only top or bottom mode builds pages. In left or right mode the contents are just
		// stored, and setSelectedIndex shows them one at a time.
		if (layoutMode == LAYOUT_VERTICAL) {
			scrollView.clearPages();
			for (Object content : contents)
				if (content instanceof View)
					scrollView.addView((View) content);
				else {
					// Non-view contents are wrapped in a ContentPresenter so that every page is a
					// view.
					ContentPresenter cp = new ContentPresenter(this.getContext());
					cp.setContent(content);
					scrollView.addView(cp);
				}
		}
		// An empty list leaves the selection as it was.
		if (contents.size() > 0)
			setSelectedIndex(0);
	}

	public void setIsDraggingEnabled(boolean isDraggingEnabled) {
		if (this.scrollView != null)
			this.scrollView.setIsDraggingEnabled(isDraggingEnabled);
	}

	public void setOnItemSelectedListener(TabControlOnItemSelectedListener listener) {
		this.listener = listener;
	}

	public void setDotControl(DotControl dotControl) {
		this.dotControl = dotControl;
		if (this.scrollView != null)
			this.scrollView.setDotControl(dotControl);
	}

	private ViewGroup getColorableContainer() {
		// Span mode colours the presenter itself. Otherwise it colours the scroll view around the
		// headers: vertical for left or right, horizontal for top or bottom.
		return (divideHeaderItemsEqually ? headerItemsPresenter : (layoutMode == LAYOUT_HORIZONTAL ? vScrollView : (layoutMode == LAYOUT_VERTICAL ? hScrollView : null)));
	}

	public void setHeaderBackgroundColor(int color) {
		getColorableContainer().setBackgroundColor(color);
	}

	public void setHeaderBackgroundDrawable(Drawable drawable) {
		getColorableContainer().setBackgroundDrawable(drawable);
	}

	@Override
	public void onClick(View v) {
		// The index is found by matching the clicked button's content against the headers list.
		setSelectedIndex(headers.indexOf(((TabControlButton) v).getContent()));
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		if (layoutMode == LAYOUT_HORIZONTAL) {
			contentPresenter.setContent(contents.get(selectedIndex));
			if (dotControl != null)
				dotControl.setSelectedIndex(selectedIndex);
		} else
			scrollView.setSelectedIndex(selectedIndex);

		if (selectedHeader != null) {
			selectedHeader.setIsSelected(false);
		}
		// The previous header is cleared first, so only one header looks selected.
		selectedHeader = (TabControlButton) headerItemsPresenter.getItemContainer(selectedIndex);
		selectedHeader.setIsSelected(true);

		// The listener fires on every call, even when the index has not changed.
		if (this.listener != null)
			this.listener.onItemSelect(selectedIndex);

		if (hScrollView != null) {
			int position = hScrollView.getScrollX();
			// Scrolls just far enough to show the whole header. For example, with header left 300,
			// width 100, scroll 0 and viewport 350, 400 exceeds 350, so it scrolls to 50 and the
			// header's right edge meets the viewport edge. A header past the left edge scrolls to
			// its own left edge.
			if (selectedHeader.getLeft() + selectedHeader.getWidth() - position > hScrollView.getWidth())
				hScrollView.smoothScrollTo(selectedHeader.getLeft() + selectedHeader.getWidth() - hScrollView.getWidth(), 0);
			else if (selectedHeader.getLeft() - position < 0)
				hScrollView.smoothScrollTo(selectedHeader.getLeft(), 0);
		}

		// Content that is a LifeCycleObject is made the active item of its parent, if it has one.
		if (contents.get(selectedIndex) instanceof LifeCycleObject) {
			LifeCycleObject obj = (LifeCycleObject) contents.get(selectedIndex);
			if (obj.getParent() != null) {
				obj.getParent().setActiveItem(obj);
			}
		}
	}
}
