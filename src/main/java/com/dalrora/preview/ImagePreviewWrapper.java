/*
 * Adapts ImagePreview to ContentPreview: it adds one ImagePreview child, forwards each path change
 * to setFilePath and forwards content disposal to recycle.
 */
package com.dalrora.preview;

import android.content.Context;

class ImagePreviewWrapper extends ContentPreview {

	private ImagePreview imagePreview;
	
	
	public ImagePreviewWrapper(Context context) {
		
		super(context);
		initialize();
	}

	
	private void initialize() {
		
		imagePreview = new ImagePreview(getContext());
		addView(imagePreview);
	}


	@Override
	protected void onFilePathChanged() {
		
		imagePreview.setFilePath(getFilePath());
	}


	@Override
	public void disposeContent() {
		
		imagePreview.recycle();
	}

}
