/*
 * A header button for TabControl: a frame holding a centred ContentPresenter that shows the header
 * item and can take a selected look. TabControl sets the selected colour and drawable once, then
 * toggles setIsSelected as the selection moves.
 */
package com.dalrora.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.dalrora.ContentPresenter;
import com.dalrora.IContentControl;
import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class TabControlButton extends FrameLayout implements IContentControl {
	private ContentPresenter contentContainer;
	/**
	 * -1 means unset. A colour is applied only when its int value is not -1.
	 */
	private int selectedColor = -1;
	private Drawable selectedDrawable;

	public TabControlButton(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.dandelion_controls_tab_control_button);
		this.contentContainer = (ContentPresenter) findViewById(R.id.partContentContainer);
		this.contentContainer.setCenterContent(true);
	}

	@Override
	public void setContent(Object content) {
		contentContainer.setContent(content);
	}

	@Override
	public Object getContent() {
		return contentContainer.getContent();
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
	}

	public void setSelectedDrawable(Drawable drawable) {
		selectedDrawable = drawable;
	}

	/**
	 * The drawable takes precedence over the colour; with neither set, the background is left
	 * unchanged.
	 */
	private void setAsSelectedColor() {
		if (selectedDrawable != null)
			this.setBackgroundDrawable(selectedDrawable);
		else if (selectedColor != -1)
			this.setBackgroundColor(selectedColor);
	}

	public void setIsSelected(boolean isSelected) {
		if (isSelected)
			setAsSelectedColor();
		else
			setBackgroundColor(Color.TRANSPARENT);

		// A content view that implements ISelectable is also told to select or deselect, so it can
		// change its own look.
		if (contentContainer.getView() instanceof ISelectable) {
			if (isSelected)
				((ISelectable) contentContainer.getView()).select();
			else
				((ISelectable) contentContainer.getView()).deselect();
		}
	}
}
