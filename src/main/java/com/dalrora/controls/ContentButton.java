/*
 * Frame layout that acts as a button with separate pressed and released backgrounds. When inflated
 * from XML, the constructor reads the attributes and keeps the TypedArray until onFinishInflate.
 * That method keeps any child views declared in XML and adds a ContentPresenter only if there were
 * none, then applies and recycles the attributes. Touches go to its own onTouch: a press shows the
 * pressed background, a release or cancel restores the released one, and a release also calls the
 * stored click listener.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalrora.ContentPresenter;
import com.dalrora.R;

import java.util.ArrayList;

public class ContentButton extends FrameLayout
implements View.OnTouchListener {
	private TypedArray typedArray;
	private ContentPresenter cp;
	private Drawable releasedDrawable;
	private Drawable pressedDrawable;
	private View.OnClickListener listener;

	public ContentButton(Context context) {
		super(context);
		initialize(null);
	}

	public ContentButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		typedArray = getContext().obtainStyledAttributes(attrs,
			R.styleable.zsb_ContentButton);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ArrayList<View> preexistingSubViews = new ArrayList<View>();
		// Collected before initialize, which may add a ContentPresenter, so only children declared
		// in XML are counted.
		for (int i = 0; i <= getChildCount() - 1; i++) {
			preexistingSubViews.add(getChildAt(i));
		}
		initialize(preexistingSubViews);
		applyAttributes();
	}

	private void initialize(ArrayList<View> preexistingSubViews) {
		setOnTouchListener(this);

		// cp, and so setContent, is only available when the button had no children at this point.
		if (preexistingSubViews == null || preexistingSubViews.size() == 0) {
			cp = new ContentPresenter(getContext());
			addView(cp);
		}
	}

	private void applyAttributes() {
		setReleasedBackground(typedArray.getDrawable(
			R.styleable.zsb_ContentButton_zsb_releasedBackground));

		setPressedBackground(typedArray.getDrawable(
			R.styleable.zsb_ContentButton_zsb_pressedBackground));

		typedArray.recycle();
		typedArray = null;

		// Only the released background is shown until the first touch; the setters only store the
		// drawable.
		setBackgroundDrawable(releasedDrawable);
	}

	public void setContent(Object content) {
		cp.setContent(content);
	}

	public void setReleasedBackground(Drawable drawable) {
		releasedDrawable = drawable;
	}

	/**
	 * A resource id of 0 clears the background to null instead of loading a resource.
	 */
	public void setReleasedBackground(int drawableResourceId) {
		setReleasedBackground(
			drawableResourceId == 0
				? null
				: getContext().getResources().getDrawable(drawableResourceId)
		);
	}

	public void setPressedBackground(Drawable drawable) {
		pressedDrawable = drawable;
	}

	public void setPressedBackground(int drawableResourceId) {
		setPressedBackground(
			drawableResourceId == 0
				? null
				: getContext().getResources().getDrawable(drawableResourceId)
		);
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Stored rather than passed to the base class, so clicks are delivered from onTouch on
		// ACTION_UP.
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundDrawable(pressedDrawable);
			// Consuming ACTION_DOWN makes the later UP and CANCEL events of the gesture reach this
			// listener.
			flag = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundDrawable(releasedDrawable);
			if (listener != null) {
				listener.onClick(this);
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundDrawable(releasedDrawable);
		}
		return flag;
	}
}
