/*
 * View that loads a layout holding an image and two text views, and copies an ImageWithTwoLines
 * into them when bound.
 */
package com.dalrora;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.extensions.ViewExtensions;
import com.dalrora.model.IView;

public class ImageWithTwoLinesView extends FrameLayout implements IView {
	private ImageView imageView;
	private TextView line1TextView;
	private TextView line2TextView;
	
	public ImageWithTwoLinesView(Context context) {
		super(context);
		initialize();
	}

	private void initialize() { 
		// The layout is loaded in the constructor, so the three child lookups below succeed before
		// bind is ever called.
		ViewExtensions.loadLayout(this, R.layout.image_with_two_lines);
		
		imageView = (ImageView)findViewById(R.id.imageView);
		line1TextView = (TextView)findViewById(R.id.line1TextView);	
		line2TextView = (TextView)findViewById(R.id.line2TextView);
	}
	
	private ImageWithTwoLines vm;	
	@Override
	public void bind(Object data) {
		// Bound data must be an ImageWithTwoLines or the cast throws a ClassCastException.
		vm = (ImageWithTwoLines)data;
		imageView.setImageBitmap(vm.getImage());
		line1TextView.setText(vm.getLine1());
		line2TextView.setText(vm.getLine2());
	}
}
