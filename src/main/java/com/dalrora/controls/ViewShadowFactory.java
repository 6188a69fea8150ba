package com.dalrora.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

/**
 * Draws a view into a bitmap at a given opacity, used as the image that follows the finger while
 * a cell is dragged.
 */
public class ViewShadowFactory {
	/**
	 * A new bitmap of the view's size holding the view drawn at the opacity (0 to 1).
	 */
	public static Bitmap createShadow(View view, float alpha) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		drawShadow(view, bitmap, alpha);
		return bitmap;
	}

	/**
	 * Clears the bitmap and draws the view into it again at the opacity; the bitmap must be
	 * mutable.
	 */
	public static void drawShadow(View view, Bitmap bitmap, float alpha) {
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		canvas.saveLayerAlpha(0, 0, bitmap.getWidth(), bitmap.getHeight(), (int)(alpha * 255));
		view.draw(canvas);
		canvas.restore();
	}
}
