package com.dalrora.imaging;

import android.graphics.Bitmap;

import com.dalrora.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF file (GIF87a/GIF89a) into full-size ARGB frames. Each frame is the whole logical
 * screen after the image of that frame has been drawn over what the previous frame's disposal left,
 * so the frames can be shown one after the other as they are.
 */
public class GifDecoder {
	private static final int MAX_CODES = 4096;

	private boolean decodeFirstFrame;
	private int width;
	private int height;
	private ArrayList<AnimationImageFrame> frames = new ArrayList<AnimationImageFrame>();

	// reading position in the file data
	private byte[] data;
	private int position;

	/**
	 * When true, read stops after the first frame.
	 */
	public void setDecodeFirstFrame(boolean decodeFirstFrame) {
		this.decodeFirstFrame = decodeFirstFrame;
	}

	/**
	 * Reads and decodes the file. A file that cannot be read, or is not a GIF, gives no frames; a
	 * damaged file keeps the frames decoded before the damage.
	 */
	public void read(String filePath) {
		frames.clear();
		try {
			InputStream stream = new FileInputStream(filePath);
			try {
				data = readAll(stream);
			} finally {
				stream.close();
			}
			position = 0;
			decode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			data = null;
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrame(int index) {
		return frames.get(index).image;
	}

	/**
	 * Frames with their delays in milliseconds.
	 */
	public ArrayList<AnimationImageFrame> getFrames() {
		return frames;
	}

	/**
	 * The logical screen size of the GIF, which every frame has.
	 */
	public Size getFrameSize() {
		return new Size(width, height);
	}

	private void decode() throws IOException {
		String signature = new String(data, 0, Math.min(6, data.length), "US-ASCII");
		if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
			throw new IOException("Not a GIF file");
		}
		position = 6;

		// Logical screen descriptor
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // background colour index: disposal 2 restores to transparent instead
		readByte(); // pixel aspect ratio
		int[] globalColorTable = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 0x07)) : null;

		int[] canvas = new int[width * height];
		int[] savedCanvas = null;

		// Graphic control of the next image
		int delay = 0;
		int disposal = 0;
		int transparentIndex = -1;

		// What the previous frame asked to be done with its area
		int previousDisposal = 0;
		int previousLeft = 0, previousTop = 0, previousWidth = 0, previousHeight = 0;

		while (position < data.length) {
			int blockType = readByte();
			if (blockType == 0x2C) {
				// Image descriptor
				int left = readShort();
				int top = readShort();
				int imageWidth = readShort();
				int imageHeight = readShort();
				int imagePacked = readByte();
				int[] colorTable = (imagePacked & 0x80) != 0 ? readColorTable(2 << (imagePacked & 0x07)) : globalColorTable;
				boolean interlaced = (imagePacked & 0x40) != 0;
				byte[] indexes = decodeImageData(imageWidth * imageHeight);

				// Apply the previous frame's disposal before drawing this one
				if (previousDisposal == 2) {
					fillRect(canvas, previousLeft, previousTop, previousWidth, previousHeight, 0);
				} else if (previousDisposal == 3 && savedCanvas != null) {
					System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
				}
				if (disposal == 3) {
					savedCanvas = canvas.clone();
				}

				if (colorTable != null) {
					drawImage(canvas, indexes, colorTable, transparentIndex, left, top, imageWidth, imageHeight, interlaced);
				}
				frames.add(new AnimationImageFrame(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888), delay));

				previousDisposal = disposal;
				previousLeft = left;
				previousTop = top;
				previousWidth = imageWidth;
				previousHeight = imageHeight;
				delay = 0;
				disposal = 0;
				transparentIndex = -1;

				if (decodeFirstFrame) break;
			} else if (blockType == 0x21) {
				int label = readByte();
				if (label == 0xF9) {
					// Graphic control extension
					readByte(); // block size, 4
					int gcePacked = readByte();
					disposal = (gcePacked >> 2) & 0x07;
					delay = readShort() * 10; // hundredths of a second
					int index = readByte();
					transparentIndex = (gcePacked & 0x01) != 0 ? index : -1;
					skipSubBlocks();
				} else {
					skipSubBlocks();
				}
			} else if (blockType == 0x3B) {
				// Trailer
				break;
			} else {
				throw new IOException("Unknown GIF block " + blockType);
			}
		}
	}

	private void drawImage(int[] canvas, byte[] indexes, int[] colorTable, int transparentIndex,
			int left, int top, int imageWidth, int imageHeight, boolean interlaced) {
		int pass = 0;
		int step = 8;
		int line = 0;
		for (int row = 0; row < imageHeight; row++) {
			int y = row;
			if (interlaced) {
				// Rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2,
				// every 2nd from 1.
				while (line >= imageHeight) {
					pass++;
					switch (pass) {
						case 1: line = 4; step = 8; break;
						case 2: line = 2; step = 4; break;
						default: line = 1; step = 2; break;
					}
				}
				y = line;
				line += step;
			}
			int canvasY = top + y;
			if (canvasY >= height) continue;
			for (int x = 0; x < imageWidth; x++) {
				int canvasX = left + x;
				if (canvasX >= width) break;
				int index = indexes[row * imageWidth + x] & 0xff;
				if (index != transparentIndex && index < colorTable.length) {
					canvas[canvasY * width + canvasX] = colorTable[index];
				}
			}
		}
	}

	private void fillRect(int[] canvas, int left, int top, int rectWidth, int rectHeight, int color) {
		for (int y = top; y < Math.min(top + rectHeight, height); y++) {
			for (int x = left; x < Math.min(left + rectWidth, width); x++) {
				canvas[y * width + x] = color;
			}
		}
	}

	/**
	 * LZW-decodes the image data sub-blocks into one palette index per pixel. Missing pixels of a
	 * short stream stay 0.
	 */
	private byte[] decodeImageData(int pixelCount) throws IOException {
		int minCodeSize = readByte();
		byte[] codes = readSubBlocks();
		byte[] pixels = new byte[pixelCount];

		int clear = 1 << minCodeSize;
		int endOfInformation = clear + 1;
		int codeSize = minCodeSize + 1;
		int available = clear + 2;
		int previous = -1;
		int firstOfPrevious = 0;

		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear && i < MAX_CODES; i++) {
			suffix[i] = (byte) i;
		}

		int bitBuffer = 0;
		int bitCount = 0;
		int codePosition = 0;
		int pixelIndex = 0;

		while (pixelIndex < pixelCount) {
			while (bitCount < codeSize && codePosition < codes.length) {
				bitBuffer |= (codes[codePosition++] & 0xff) << bitCount;
				bitCount += 8;
			}
			if (bitCount < codeSize) break;
			int code = bitBuffer & ((1 << codeSize) - 1);
			bitBuffer >>>= codeSize;
			bitCount -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				available = clear + 2;
				previous = -1;
				continue;
			}
			if (code == endOfInformation) break;

			if (previous == -1) {
				pixels[pixelIndex++] = suffix[code];
				previous = code;
				firstOfPrevious = suffix[code] & 0xff;
				continue;
			}

			int current = code;
			int top = 0;
			if (code >= available) {
				// The code being defined right now: previous string plus its own first value
				stack[top++] = (byte) firstOfPrevious;
				code = previous;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			firstOfPrevious = suffix[code] & 0xff;
			stack[top++] = (byte) firstOfPrevious;

			if (available < MAX_CODES) {
				prefix[available] = (short) previous;
				suffix[available] = (byte) firstOfPrevious;
				available++;
				if (available == (1 << codeSize) && codeSize < 12) {
					codeSize++;
				}
			}
			previous = current;

			while (top > 0 && pixelIndex < pixelCount) {
				pixels[pixelIndex++] = stack[--top];
			}
		}
		return pixels;
	}

	private int[] readColorTable(int colorCount) throws IOException {
		int[] table = new int[colorCount];
		for (int i = 0; i < colorCount; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	private byte[] readSubBlocks() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) > 0) {
			if (position + size > data.length) throw new IOException("Truncated GIF data");
			os.write(data, position, size);
			position += size;
		}
		return os.toByteArray();
	}

	private void skipSubBlocks() throws IOException {
		int size;
		while ((size = readByte()) > 0) {
			position += size;
		}
	}

	private int readByte() throws IOException {
		if (position >= data.length) throw new IOException("Unexpected end of GIF data");
		return data[position++] & 0xff;
	}

	private int readShort() throws IOException {
		return readByte() | (readByte() << 8);
	}

	private static byte[] readAll(InputStream stream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = stream.read(buffer)) > 0) {
			os.write(buffer, 0, count);
		}
		return os.toByteArray();
	}
}
