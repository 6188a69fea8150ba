/*
 * Frame layout that shows a single child view chosen for whatever content object it is given, then
 * binds the content to that view through the BindingManager. Views are reused while successive
 * contents share a class, except when the content is itself a View. Strings can be routed to a
 * configured view class, and other data goes to the class the ViewClassMapper picks.
 */
package com.dalrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrora.extensions.ViewExtensions;
import com.dalrora.model.BindingManager;
import com.dalrora.model.ViewClassMapper;

public class ContentPresenter extends FrameLayout implements IContentControl {
	private boolean centerContent;
	public void setCenterContent(boolean centerContent) {
		this.centerContent = centerContent;
	}
	
	private Class<?> stringViewClass;
	public void setStringViewClass(Class<?> stringViewClass) {
		// Turning the string view class on or off forces the next setContent to rebuild, since
		// strings may now map to another view type; switching between two non-null classes does
		// not.
		if ((this.stringViewClass == null) != (stringViewClass == null)) {
			previousDataType = null;
			removeAllViews();
		}
		this.stringViewClass = stringViewClass;
	}
	
	private Class<?> previousDataType;
	
	
	private Object content;
	
	public Object getContent() { return content; }
	
	public void setContent(Object content) {
		this.content = content;
		if (content == null){
			previousDataType = null;
			removeAllViews();
		} else {
			// Example: two Person objects in a row reuse the first view and only rebind; a Person
			// followed by an Order, or any View content, rebuilds.
			boolean isSameViewStill = previousDataType != null && previousDataType.equals(content.getClass()) && !(content instanceof View);
			if (!isSameViewStill) {
			    removeAllViews();
			    View view = createView(content);
			    // A View passed as content may already sit in another parent; it is detached first
			    // because addView rejects a child that has a parent.
			    if (view.getParent() instanceof ViewGroup) ((ViewGroup)view.getParent()).removeView(view);
			    addView(view);
			    
			    if (centerContent) {
			    	// The cast relies on addView having given the child FrameLayout layout params
			    	// by default.
			    	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
			    	lp.gravity = Gravity.CENTER;
			    	view.setLayoutParams(lp);
			    }			    
			}
			previousDataType = content.getClass();
		    // Binding runs on every call, even when the view was reused, so new data of the same
		    // class refreshes the existing view.
		    BindingManager.getInstance().bind(this.getChildAt(0), content);
		}
	}
	
	public View getView() {
		// Returns null when nothing is shown.
		return getChildCount() == 1 ? this.getChildAt(0) : null;
	}
	
	public ContentPresenter(Context context) {
		super(context);
	}

	public ContentPresenter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private View createView(Object data) {
		View view;
		if(data instanceof View) {
			view = (View)data;
		} else if (stringViewClass != null && data instanceof String) {
			view = ViewExtensions.createView(stringViewClass, getContext());
		} else {
			Class<?> viewType = ViewClassMapper.getViewClass(data);
			view = ViewExtensions.createView(viewType, getContext());
		} 
		return view;
	}
}
