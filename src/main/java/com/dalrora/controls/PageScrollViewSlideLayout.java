package com.dalrora.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

//Pages cannot be removed.
public class PageScrollViewSlideLayout extends PageScrollViewLayout {

	/**
	 * Created by createPageContainer; perfformInitialLayout and setOffset both dereference it, so
	 * the container must be created before either is called.
	 */
	private LinearLayout container;
		
	@Override
	public void perfformInitialLayout(int pageWidth, int pageHeight) {
		//Sizes every page to the given page dimensions.
		for (int i = 0; i <= container.getChildCount() - 1; i++) {
			View view = container.getChildAt(i);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
			layoutParams.width = pageWidth;
			layoutParams.height = pageHeight;
			container.updateViewLayout(view, layoutParams);
		}
	}
	
	@Override
	public void setOffset(int offset, boolean isDragging) {
		//Shifts all pages by moving the left margin of the first page.
		LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams)container.getChildAt(0).getLayoutParams();
		// Moving only the first page's left margin moves every later page too, because a
		// horizontal LinearLayout places each child after the one before it. At least one page
		// must exist.
		lp.leftMargin = offset;
		container.getChildAt(0).setLayoutParams(lp);
	}
	
	/**
	 * Notifies the provider that the dragging of the pages is completed.
	 */
	@Override
	public void dragComplete() {
	}

	/**
	 * Creates the container for the pages
	 */
	@Override
	public ViewGroup createPageContainer(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		return container;
	}
}
