/*
 * A FrameLayout that inflates the placeholder layout and exposes its image view and text view
 * through setImage and setText. When built from XML, the image resource and message attributes are
 * read after inflation, so both child views already exist when they are set.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class Placeholder extends FrameLayout {

	private ImageView imageView;
	private TextView textView;
	
	public Placeholder(Context context) {
		super(context);
		initialize();
	}
	
	public Placeholder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
		applyAttributes(attrs);
	}
	
	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.placeholder);
		imageView = (ImageView)findViewById(R.id.imageView);
		textView = (TextView)findViewById(R.id.textView);
	}
	
	private void applyAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_Placeholder);
		
		// A resource id of 0 means the attribute was not given, so only a positive id is decoded
		// into a bitmap.
		int bitmap = ta.getResourceId(R.styleable.zsb_Placeholder_zsb_bitmap, 0);
		if (bitmap > 0) {
			setImage(BitmapFactory.decodeResource(this.getContext().getResources(), bitmap));
		}
		
		// An absent message attribute yields null, which leaves the text view empty.
		setText(ta.getString(R.styleable.zsb_Placeholder_zsb_message));
		
		ta.recycle();
	}
	
	public void setImage(Bitmap image) {
		imageView.setImageBitmap(image);
	}
	
	public void setText(String message){
		textView.setText(message);
	}
}
