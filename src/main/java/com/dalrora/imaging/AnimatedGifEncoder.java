package com.dalrora.imaging;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Writes an animated GIF89a: start, then addFrame for each image (each with the delay set before
 * it), then finish. Every frame gets its own 256-entry colour table chosen by median cut; pixels
 * with alpha below 128 become transparent.
 */
public class AnimatedGifEncoder {
	private static final int MAX_CODES = 4096;
	private static final int HASH_SIZE = 8191;

	private int width;
	private int height;
	private int delay;
	/**
	 * -1 writes no loop extension (play once); 0 loops for ever; n repeats n times.
	 */
	private int repeat = -1;
	private OutputStream out;
	private boolean started;
	private boolean isFirstFrame = true;

	// LZW output state
	private int bitBuffer;
	private int bitCount;
	private byte[] block = new byte[255];
	private int blockSize;

	/**
	 * Size of the animation. Without it the first frame's size is used. Larger frames are cropped.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Delay in milliseconds for the frames added after this call (GIF keeps hundredths of a second).
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/**
	 * The stream is written by addFrame and closed by finish.
	 */
	public boolean start(OutputStream out) {
		this.out = out;
		try {
			out.write("GIF89a".getBytes("US-ASCII"));
			started = true;
		} catch (IOException e) {
			e.printStackTrace();
			started = false;
		}
		return started;
	}

	public boolean addFrame(Bitmap image) {
		if (!started || image == null) return false;
		try {
			if (isFirstFrame) {
				if (width <= 0 || height <= 0) {
					width = image.getWidth();
					height = image.getHeight();
				}
				writeLogicalScreen();
				if (repeat >= 0) writeLoopExtension();
				isFirstFrame = false;
			}

			int frameWidth = Math.min(image.getWidth(), width);
			int frameHeight = Math.min(image.getHeight(), height);
			int[] argb = new int[frameWidth * frameHeight];
			image.getPixels(argb, 0, frameWidth, 0, 0, frameWidth, frameHeight);

			boolean hasTransparency = false;
			for (int color : argb) {
				if ((color >>> 24) < 128) {
					hasTransparency = true;
					break;
				}
			}
			int transparentIndex = hasTransparency ? 255 : -1;
			int[] palette = new int[256];
			byte[] indexes = quantize(argb, palette, hasTransparency ? 255 : 256, transparentIndex);

			writeGraphicControl(transparentIndex);
			// Image descriptor at the top-left corner with a local colour table of 256 entries
			out.write(0x2C);
			writeShort(0);
			writeShort(0);
			writeShort(frameWidth);
			writeShort(frameHeight);
			out.write(0x80 | 0x07);
			for (int color : palette) {
				out.write((color >> 16) & 0xff);
				out.write((color >> 8) & 0xff);
				out.write(color & 0xff);
			}
			writeImageData(indexes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes the trailer and closes the stream.
	 */
	public boolean finish() {
		if (!started) return false;
		started = false;
		try {
			out.write(0x3B);
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void writeLogicalScreen() throws IOException {
		writeShort(width);
		writeShort(height);
		// No global colour table, 8 bits of colour resolution
		out.write(0x70);
		out.write(0); // background colour index
		out.write(0); // pixel aspect ratio
	}

	private void writeLoopExtension() throws IOException {
		out.write(0x21);
		out.write(0xFF);
		out.write(11);
		out.write("NETSCAPE2.0".getBytes("US-ASCII"));
		out.write(3);
		out.write(1);
		writeShort(repeat);
		out.write(0);
	}

	private void writeGraphicControl(int transparentIndex) throws IOException {
		out.write(0x21);
		out.write(0xF9);
		out.write(4);
		// Frames are whole images: a frame with transparent pixels clears itself (disposal 2) so the
		// next frame is not drawn over it; otherwise it stays (disposal 1).
		int disposal = transparentIndex >= 0 ? 2 : 1;
		out.write((disposal << 2) | (transparentIndex >= 0 ? 1 : 0));
		writeShort(Math.round(delay / 10f));
		out.write(transparentIndex >= 0 ? transparentIndex : 0);
		out.write(0);
	}

	/**
	 * Median cut over the colours reduced to 5 bits per channel. Each box of colours gets the
	 * average of the pixels in it; with few colours each colour has a box of its own and is kept
	 * exactly.
	 */
	private static byte[] quantize(int[] argb, int[] palette, int maxColors, int transparentIndex) {
		int[] counts = new int[32768];
		long[] sumR = new long[32768];
		long[] sumG = new long[32768];
		long[] sumB = new long[32768];
		for (int color : argb) {
			if (transparentIndex >= 0 && (color >>> 24) < 128) continue;
			int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
			int key = ((r >> 3) << 10) | ((g >> 3) << 5) | (b >> 3);
			counts[key]++;
			sumR[key] += r;
			sumG[key] += g;
			sumB[key] += b;
		}

		int distinct = 0;
		for (int count : counts) if (count > 0) distinct++;
		int[] keys = new int[distinct];
		for (int key = 0, i = 0; key < counts.length; key++) if (counts[key] > 0) keys[i++] = key;

		// Boxes are ranges [start, end) of keys
		ArrayList<int[]> boxes = new ArrayList<int[]>();
		if (distinct > 0) boxes.add(new int[] { 0, distinct });
		while (boxes.size() < maxColors) {
			int[] largest = null;
			long largestPopulation = -1;
			for (int[] box : boxes) {
				if (box[1] - box[0] < 2) continue;
				long population = 0;
				for (int i = box[0]; i < box[1]; i++) population += counts[keys[i]];
				if (population > largestPopulation) {
					largestPopulation = population;
					largest = box;
				}
			}
			if (largest == null) break;
			int split = splitBox(keys, counts, largest[0], largest[1], largestPopulation);
			boxes.remove(largest);
			boxes.add(new int[] { largest[0], split });
			boxes.add(new int[] { split, largest[1] });
		}

		int[] keyToIndex = new int[32768];
		for (int index = 0; index < boxes.size(); index++) {
			int[] box = boxes.get(index);
			long r = 0, g = 0, b = 0, n = 0;
			for (int i = box[0]; i < box[1]; i++) {
				int key = keys[i];
				keyToIndex[key] = index;
				r += sumR[key];
				g += sumG[key];
				b += sumB[key];
				n += counts[key];
			}
			palette[index] = 0xff000000 | ((int) (r / n) << 16) | ((int) (g / n) << 8) | (int) (b / n);
		}

		byte[] indexes = new byte[argb.length];
		for (int i = 0; i < argb.length; i++) {
			int color = argb[i];
			if (transparentIndex >= 0 && (color >>> 24) < 128) {
				indexes[i] = (byte) transparentIndex;
			} else {
				int key = (((color >> 16) & 0xff) >> 3) << 10 | (((color >> 8) & 0xff) >> 3) << 5 | ((color & 0xff) >> 3);
				indexes[i] = (byte) keyToIndex[key];
			}
		}
		return indexes;
	}

	/**
	 * Sorts the box along its widest channel and returns the index that halves its pixel count.
	 */
	private static int splitBox(int[] keys, int[] counts, int start, int end, long population) {
		int[] min = { 31, 31, 31 };
		int[] max = { 0, 0, 0 };
		for (int i = start; i < end; i++) {
			for (int c = 0; c < 3; c++) {
				int v = channel(keys[i], c);
				min[c] = Math.min(min[c], v);
				max[c] = Math.max(max[c], v);
			}
		}
		int widest = 0;
		for (int c = 1; c < 3; c++) if (max[c] - min[c] > max[widest] - min[widest]) widest = c;

		// Order by the widest channel (other channels keep the key order)
		final int sortChannel = widest;
		Integer[] boxed = new Integer[end - start];
		for (int i = start; i < end; i++) boxed[i - start] = keys[i];
		Arrays.sort(boxed, new java.util.Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return channel(a, sortChannel) - channel(b, sortChannel);
			}
		});
		for (int i = start; i < end; i++) keys[i] = boxed[i - start];

		long half = 0;
		for (int i = start; i < end - 1; i++) {
			half += counts[keys[i]];
			if (half * 2 >= population) return i + 1;
		}
		return end - 1;
	}

	private static int channel(int key, int c) {
		return c == 0 ? (key >> 10) & 31 : c == 1 ? (key >> 5) & 31 : key & 31;
	}

	/**
	 * LZW with 8-bit minimum code size, variable code width up to 12 bits, a clear code when the
	 * table is full, written in sub-blocks of up to 255 bytes.
	 */
	private void writeImageData(byte[] indexes) throws IOException {
		int minCodeSize = 8;
		int clear = 1 << minCodeSize;
		int endOfInformation = clear + 1;
		out.write(minCodeSize);

		int[] hashKeys = new int[HASH_SIZE];
		int[] hashCodes = new int[HASH_SIZE];
		Arrays.fill(hashKeys, -1);

		bitBuffer = 0;
		bitCount = 0;
		blockSize = 0;
		int codeSize = minCodeSize + 1;
		int next = clear + 2;
		writeCode(clear, codeSize);

		if (indexes.length > 0) {
			int prefix = indexes[0] & 0xff;
			for (int i = 1; i < indexes.length; i++) {
				int k = indexes[i] & 0xff;
				int key = (prefix << 8) | k;
				int slot = findSlot(hashKeys, key);
				if (hashKeys[slot] == key) {
					prefix = hashCodes[slot];
					continue;
				}
				// The reader has one entry fewer than this writer when it reads a code
				while (next - 1 >= (1 << codeSize) && codeSize < 12) codeSize++;
				writeCode(prefix, codeSize);
				hashKeys[slot] = key;
				hashCodes[slot] = next++;
				if (next == MAX_CODES) {
					writeCode(clear, codeSize);
					Arrays.fill(hashKeys, -1);
					codeSize = minCodeSize + 1;
					next = clear + 2;
				}
				prefix = k;
			}
			while (next - 1 >= (1 << codeSize) && codeSize < 12) codeSize++;
			writeCode(prefix, codeSize);
			// Reading the last code adds one more entry on the reader's side
			if (next < MAX_CODES) next++;
		}
		while (next - 1 >= (1 << codeSize) && codeSize < 12) codeSize++;
		writeCode(endOfInformation, codeSize);

		if (bitCount > 0) writeByteToBlock(bitBuffer & 0xff);
		flushBlock();
		out.write(0);
	}

	private static int findSlot(int[] hashKeys, int key) {
		int slot = (key * 31 + (key >>> 11)) % HASH_SIZE;
		if (slot < 0) slot += HASH_SIZE;
		while (hashKeys[slot] != -1 && hashKeys[slot] != key) {
			slot = (slot + 1) % HASH_SIZE;
		}
		return slot;
	}

	private void writeCode(int code, int size) throws IOException {
		bitBuffer |= code << bitCount;
		bitCount += size;
		while (bitCount >= 8) {
			writeByteToBlock(bitBuffer & 0xff);
			bitBuffer >>>= 8;
			bitCount -= 8;
		}
	}

	private void writeByteToBlock(int value) throws IOException {
		block[blockSize++] = (byte) value;
		if (blockSize == 255) flushBlock();
	}

	private void flushBlock() throws IOException {
		if (blockSize > 0) {
			out.write(blockSize);
			out.write(block, 0, blockSize);
			blockSize = 0;
		}
	}

	private void writeShort(int value) throws IOException {
		out.write(value & 0xff);
		out.write((value >> 8) & 0xff);
	}
}
