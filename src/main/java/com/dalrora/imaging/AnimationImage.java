/*
 * Holds an animation as an ordered list of bitmap frames with per-frame delays plus a canvas width
 * and height. The frames come either from decoding a GIF file through GifDecoder or from adding
 * them one at a time, and AnimatedGifEncoder writes them back out. Recycling passes each frame
 * bitmap to the shared ImageCache, and decodeGif does this first so earlier frames are dropped
 * before new ones load.
 */
package com.dalrora.imaging;

import android.graphics.Bitmap;

import com.dalrora.Size;
import com.dalrora.storage.ImageCache;
import com.dalrora.tools.StringHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AnimationImage {

	private String filePath;
	private int width;
	private int height;
	private ArrayList<AnimationImageFrame> frames = new ArrayList<AnimationImageFrame>();

	public AnimationImage() {
	}

	public AnimationImage(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	public void setFilePath(String value) {
		filePath = value;
	}
	
	/**
	 * True only once a non-empty path has been set, either by setFilePath or by decodeGif.
	 */
	public boolean isDecodedFromFile() {
		return !StringHelper.isNullOrEmpty(filePath);
	}
	
	public void decodeGif(String filePath) {
		this.filePath = filePath;
		recycle();
		GifDecoder decoder = new GifDecoder();
		decoder.setDecodeFirstFrame(false);
		decoder.read(filePath);
		// The decoder's own list replaces the frames rather than being appended to them, and the
		// canvas size is taken from the decoder.
		frames = decoder.getFrames();
		Size size = decoder.getFrameSize();
		width = size.width;
		height = size.height;
	}
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		height = value;
	}

	public ArrayList<AnimationImageFrame> getFrames() {
		return frames;
	}

	public void addFrame(Bitmap image, int delay) {
		frames.add(new AnimationImageFrame(image, delay));
	}
	
	public void recycle() {
		for (AnimationImageFrame frame : frames) {
			ImageCache.getInstance().recycleImage(frame.image);
		}
		frames.clear();
	}

	public void saveGif(String filePath) {
		AnimatedGifEncoder encoder = new AnimatedGifEncoder();
		encoder.setSize(width, height);
		try {
			encoder.start(new FileOutputStream(filePath));
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		encoder.setRepeat(0);
		// With no frames this throws an index error, because frame 0's delay is read before the
		// loop.
		encoder.setDelay(frames.get(0).delay);
		for (AnimationImageFrame frame : frames) {
			encoder.setDelay(frame.delay);
			encoder.addFrame(frame.image);
		}
		encoder.finish();	
	}
}
