/*
 * Data for an image with two text lines; the constructor decodes the drawable into a bitmap
 * through the application resources, so AppContext.init must have run first.
 */
package com.dalrora;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageWithTwoLines {	
	private Bitmap image;
	public Bitmap getImage() {
		return image;
	}

	private String line1;
	public String getLine1() {
		return line1;
	}

	private String line2;
	public String getLine2() {
		return line2;
	}

	public ImageWithTwoLines(int drawableId, String line1, String line2) {
		image = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), drawableId);
		this.line1 = line1;
		this.line2 = line2;
	}	
}
