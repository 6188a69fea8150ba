/*
 * Finds at most one face in a bitmap with Android's FaceDetector and returns a new ARGB copy of
 * the area around it, or null when no face is found.
 */
package com.dalrora.imaging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;

public class FaceDetection {
	
	public static Bitmap detectFace(Bitmap image) {
		// FaceDetector only accepts RGB_565 bitmaps, so the image is first copied into a temporary
		// bitmap, which is recycled right after detection.
		Bitmap bitmap565 = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap565);
		canvas.drawBitmap(image, 0, 0, null);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		FaceDetector detector = new FaceDetector(image.getWidth(), image.getHeight(), 1);
		int faceCount = detector.findFaces(bitmap565, faces);
		if (!bitmap565.isRecycled()) bitmap565.recycle();
		if (faceCount == 0) {
			return null;
		}
		PointF midPoint = new PointF();
		faces[0].getMidPoint(midPoint);
		float eyesDistance = faces[0].eyesDistance();
		// The box reaches 1.5 eye distances left, right and up from the midpoint and 2.1 down. For
		// example, midpoint (100,100) with distance 40 gives (40,40)-(160,184), a 120x144 crop.
		Rect rect = new Rect(
				(int)(midPoint.x - eyesDistance * 1.5),
				(int)(midPoint.y - eyesDistance * 1.5),
				(int)(midPoint.x + eyesDistance * 1.5),
				(int)(midPoint.y + eyesDistance * 2.1));
		Bitmap face = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
		Canvas faceCanvas = new Canvas(face);
		faceCanvas.drawBitmap(image, rect, new Rect(0, 0, rect.width(), rect.height()), null);
		return face;
	}
}
