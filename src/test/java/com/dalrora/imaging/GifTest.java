package com.dalrora.imaging;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalrora.DalroraTestApplication;
import com.dalrora.Size;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Animated GIFs written and read back, and the first frame used as a still image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static Bitmap frame(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return bitmap;
    }

    @Test
    public void animationIsSavedAndDecodedFrameByFrame() throws Exception {
        AnimationImage animation = new AnimationImage(40, 30);
        animation.addFrame(frame(40, 30, Color.RED, Color.BLUE), 100);
        animation.addFrame(frame(40, 30, Color.GREEN, Color.WHITE), 300);
        animation.addFrame(frame(40, 30, Color.BLACK, Color.YELLOW), 500);
        String path = new File(temp.getRoot(), "anim.gif").getAbsolutePath();
        animation.saveGif(path);

        AnimationImage decoded = new AnimationImage();
        decoded.decodeGif(path);
        assertTrue(decoded.isDecodedFromFile());
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
        ArrayList<AnimationImageFrame> frames = decoded.getFrames();
        assertEquals(3, frames.size());
        assertEquals(Color.RED, frames.get(0).image.getPixel(3, 3));
        assertEquals(Color.BLUE, frames.get(0).image.getPixel(36, 26));
        assertEquals(Color.GREEN, frames.get(1).image.getPixel(0, 29));
        assertEquals(Color.WHITE, frames.get(1).image.getPixel(39, 0));
        assertEquals(Color.YELLOW, frames.get(2).image.getPixel(20, 15));
        assertEquals(100, frames.get(0).delay);
        assertEquals(300, frames.get(1).delay);
        assertEquals(500, frames.get(2).delay);
    }

    @Test
    public void savingWhereNoFileCanBeWrittenFails() {
        AnimationImage animation = new AnimationImage(10, 10);
        animation.addFrame(frame(10, 10, Color.RED, Color.BLUE), 100);
        String path = new File(temp.getRoot(), "missing/anim.gif").getAbsolutePath();
        assertThrows(RuntimeException.class, () -> animation.saveGif(path));
    }

    @Test
    public void manyColoursAndTransparencyAreKept() throws Exception {
        // a gradient with more colours than a GIF palette holds, and a transparent corner
        Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setPixel(x, y, x < 8 && y < 8 ? Color.TRANSPARENT : Color.rgb(x * 4, y * 4, 128));
            }
        }
        File file = new File(temp.getRoot(), "gradient.gif");
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.setRepeat(0);
        encoder.setDelay(100);
        assertTrue(encoder.start(new java.io.FileOutputStream(file)));
        assertTrue(encoder.addFrame(image));
        assertTrue(encoder.finish());

        GifDecoder decoder = new GifDecoder();
        decoder.setDecodeFirstFrame(true);
        decoder.read(file.getAbsolutePath());
        assertEquals(1, decoder.getFrameCount());
        Size size = decoder.getFrameSize();
        assertEquals(64, size.width);
        assertEquals(64, size.height);
        Bitmap decoded = decoder.getFrame(0);
        assertEquals(0, Color.alpha(decoded.getPixel(2, 2)));
        for (int[] p : new int[][] { { 10, 10 }, { 40, 20 }, { 63, 63 }, { 30, 50 } }) {
            int expected = image.getPixel(p[0], p[1]);
            int actual = decoded.getPixel(p[0], p[1]);
            assertEquals(255, Color.alpha(actual));
            assertTrue("red near", Math.abs(Color.red(expected) - Color.red(actual)) <= 24);
            assertTrue("green near", Math.abs(Color.green(expected) - Color.green(actual)) <= 24);
            assertTrue("blue near", Math.abs(Color.blue(expected) - Color.blue(actual)) <= 24);
        }
    }

    @Test
    public void imageHelperShowsTheFirstFrameOfAGif() throws Exception {
        AnimationImage animation = new AnimationImage(10, 10);
        animation.addFrame(frame(10, 10, Color.CYAN, Color.CYAN), 100);
        animation.addFrame(frame(10, 10, Color.MAGENTA, Color.MAGENTA), 100);
        String path = new File(temp.getRoot(), "two.gif").getAbsolutePath();
        animation.saveGif(path);

        Bitmap still = ImageHelper.loadImageFromFile(path);
        assertEquals(Color.CYAN, still.getPixel(5, 5));
    }
}
