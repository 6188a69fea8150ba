/*
 * Pairs one animation frame's bitmap with its delay value.
 */
package com.dalrora.imaging;

import android.graphics.Bitmap;

public class AnimationImageFrame {

	public Bitmap image;
	public int delay;

	public AnimationImageFrame(Bitmap image, int delay) {
		this.image = image;
		this.delay = delay;
	}
}
