/*
 * Static Android bitmap utilities: loading from resources or files with optional downsampling,
 * shrinking to a maximum side, scaling into a box with fit and position modes, rotating, rendering
 * a view, and estimating memory size. Most operations draw the source into a new ARGB_8888 bitmap
 * through a Canvas, so the caller then holds both the input and the result. The int constants
 * select the modes taken by createScaledBitmap.
 */
package com.dalrora.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrora.lib.UI;

import java.io.File;

public class ImageHelper {

	public static final int IMAGE_POSITION_TOP_LEFT = 0;
	public static final int IMAGE_POSITION_CENTER = 1;

	public static final int IMAGE_FIT_NONE = 0;
	public static final int IMAGE_FIT_INSIDE = 1;
	public static final int IMAGE_FIT_FILL = 2;

	/**
	 * The view's drawable is cleared before its bitmap is recycled, so the view never draws a
	 * recycled bitmap. Non-bitmap drawables are left alone.
	 */
	public static void recycleImageOfImageView(ImageView imageView) {
		if (imageView != null && imageView.getDrawable() != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap image = ((BitmapDrawable) drawable).getBitmap();
				if (image != null && !image.isRecycled()) {
					imageView.setImageDrawable(null);
					image.recycle();
				}
			}
		}
	}

	public static Bitmap loadImageFromResource(Context context, int id) {
		return loadImageFromResource(context, id, -1);
	}

	/**
	 * Resource id 0 gives null. A size of -1 decodes at full resolution. Any other size first
	 * reads only the bounds, which come back as -1 when the data can't be decoded (giving null),
	 * and then decodes with the factor from computeSampleScale.
	 */
	public static Bitmap loadImageFromResource(Context context, int id, int size) {
		Bitmap image = null;
		if (id != 0) {
			if (size == -1) {
				image = BitmapFactory.decodeResource(context.getResources(), id);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(context.getResources(), id, options);
				if (options.outWidth != -1 && options.outHeight != -1) {
					options.inJustDecodeBounds = false;
					options.inSampleSize = computeSampleScale(size, options.outWidth, options.outHeight);
					image = BitmapFactory.decodeResource(context.getResources(), id, options);
				}
			}
		}
		return image;
	}

	public static Bitmap loadImageFromFile(String filePath) {
		return loadImageFromFile(filePath, -1);
	}

	/**
	 * Returns null when the file does not exist. Paths ending in lowercase .gif load only their
	 * first frame and ignore size, while other files use the same two-pass sampling as
	 * loadImageFromResource.
	 */
	public static Bitmap loadImageFromFile(String filePath, int size) {
		Bitmap image = null;
		if (new File(filePath).exists()) {
			if (filePath.endsWith(".gif")) {
				GifDecoder decoder = new GifDecoder();
				decoder.setDecodeFirstFrame(true);
				decoder.read(filePath);
				if (decoder.getFrameCount() != 0) {
					image = decoder.getFrame(0);
				}
			} else {
				if (size == -1) {
					image = BitmapFactory.decodeFile(filePath);
				} else {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, options);
					if (options.outWidth != -1 && options.outHeight != -1) {
						options.inJustDecodeBounds = false;
						options.inSampleSize = computeSampleScale(size, options.outWidth, options.outHeight);
						image = BitmapFactory.decodeFile(filePath, options);
					}
				}
			}
		}
		return image;
	}

	/**
	 * Divides four bytes per pixel by size. For example, a 1000x1000 image with size 1,000,000
	 * gives 4, and any result below 1 is raised to 1.
	 */
	private static int computeSampleScale(int size, int width, int height) {
		if (size != -1) {
			return Math.max(1, (width * height * 4) / size);
		} else {
			return 1;
		}
	}

	/**
	 * Returns the same bitmap when both sides fit. Otherwise the longer side becomes maximumSize
	 * and the aspect ratio is kept, so 2000x1000 with a maximum of 500 becomes 500x250.
	 */
	public static Bitmap compress(Bitmap image, int maximumSize) {
		if (image.getWidth() > maximumSize || image.getHeight() > maximumSize) {
			int width;
			int height;
			if (image.getWidth() >= image.getHeight()) {
				width = maximumSize;
				height = (int)((double) maximumSize * image.getHeight() / image.getWidth());
			} else {
				height = maximumSize;
				width = (int)((double) maximumSize * image.getWidth() / image.getHeight());
			}
			Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newImage);
			canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new Rect(0, 0, width, height), new Paint());
			image = newImage;
		}
		return image;
	}

	public static Bitmap renderViewToBitmap(View view, int width, int height) {
		// The bitmap's width and height are the given values divided by UI.getDensity(), truncated
		// to whole pixels.
		Bitmap bitmap = Bitmap.createBitmap((int)(width / UI.getDensity()), (int)(height / UI.getDensity()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Counts four bytes per pixel whatever the bitmap config, and 0 for a null or recycled bitmap.
	 */
	public static int getBitmapSize(Bitmap image) {
		if (image != null && !image.isRecycled()) {
			return image.getWidth() * image.getHeight() * 4;
		} else {
			return 0;
		}
	}

	/**
	 * Scales to the fit size, clips to the draw box and places the crop. For example, 400x200 into
	 * 100x100 with FIT_FILL scales to 200x100, so a centered 200x200 source region from x=100
	 * fills the box. With fitBox the output shrinks to the smaller of the scaled size and the box;
	 * otherwise it stays width by height, with any margin left transparent.
	 */
	public static Bitmap createScaledBitmap(Bitmap image, int width, int height, int fitMode, int imagePositionMode, boolean fitBox) {
		int[] orSize = computeScaledSize(image.getWidth(), image.getHeight(), width, height, fitMode);
		int newWidth = orSize[0];
		int newHeight = orSize[1];
		int drawW = fitBox ? Math.min(orSize[0], width) : width;
		int drawH = fitBox ? Math.min(orSize[1], height) : height;
		// When the scaled image exceeds the draw area, only the source fraction drawW/newWidth (or
		// drawH/newHeight) is taken, so the visible part is not squeezed.
		int srcW = newWidth <= drawW ? image.getWidth() : (int)(image.getWidth() * ((double)drawW / newWidth));
		int srcH = newHeight <= drawH ? image.getHeight() : (int)(image.getHeight() * ((double)drawH / newHeight));
		int desW = Math.min(newWidth, drawW);
		int desH = Math.min(newHeight, drawH);
		int srcX, srcY, desX, desY;
		if (imagePositionMode == IMAGE_POSITION_TOP_LEFT) {
			srcX = 0;
			srcY = 0;
			desX = 0;
			desY = 0;
		} else if (imagePositionMode == IMAGE_POSITION_CENTER) {
			srcX = (image.getWidth() - srcW) / 2;
			srcY = (image.getHeight() - srcH) / 2;
			desX = (drawW - desW) / 2;
			desY = (drawH - desH) / 2;
		} else {
			throw new IllegalArgumentException("positionMode");
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap newImage = Bitmap.createBitmap(drawW, drawH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newImage);
		canvas.drawBitmap(image, new Rect(srcX, srcY, srcX + srcW, srcY + srcH), new RectF(desX, desY, desX + desW, desY + desH), paint);
		return newImage;
	}
	
	/**
	 * INSIDE matches the side that keeps the whole image within the box, and FILL matches the side
	 * that makes it cover the box. For example, 400x200 into 100x100 gives 100x50 for INSIDE and
	 * 200x100 for FILL, while NONE keeps the source size.
	 */
	private static int[] computeScaledSize(int fromWidth, int fromHeight, int toWidth, int toHeight, int fitMode) {
		double width, height;
		if (fitMode == IMAGE_FIT_NONE) {
			width = fromWidth;
			height = fromHeight;
		} else if (fitMode == IMAGE_FIT_INSIDE) {
			if ((double) toWidth / toHeight <= (double) fromWidth / fromHeight) {
				width = toWidth;
				height = toWidth * ((double) fromHeight / fromWidth);
			} else {
				height = toHeight;
				width = toHeight * ((double) fromWidth / fromHeight);
			}
		} else if (fitMode == IMAGE_FIT_FILL) {
			if ((double) toWidth / toHeight >= (double) fromWidth / fromHeight) {
				width = toWidth;
				height = toWidth * ((double) fromHeight / fromWidth);
			} else {
				height = toHeight;
				width = toHeight * ((double) fromWidth / fromHeight);
			}
		} else {
			throw new IllegalArgumentException("fitMode");
		}
		return new int[] { (int)width, (int)height };
	}

	/**
	 * Rotation is in degrees, and 0 returns the input itself. Any value other than 0 or 180 swaps
	 * the output width and height, as needed for 90 and 270.
	 */
	public static Bitmap rotateBitmap(Bitmap image, int rotation) {
		if (rotation != 0) {
			int width, height;
			if (rotation == 0 || rotation == 180) {
				width = image.getWidth();
				height = image.getHeight();
			} else {
				height = image.getWidth();
				width = image.getHeight();
			}
			Bitmap newImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(newImage);
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation, image.getWidth() / 2, image.getHeight() / 2);
			// Rotating about the source centre keeps the image at its old position, so this shift
			// moves it to the centre of the new canvas. For example, a 200x100 image at 90 degrees
			// shifts by (-50, 50).
			matrix.postTranslate((width - image.getWidth()) / 2, (height - image.getHeight()) / 2);
			canvas.drawBitmap(image, matrix, null);
			image = newImage;
		}
		return image;
	}
}
