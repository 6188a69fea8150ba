/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

/**
 * A video texture. Loading reads the video's frame size (it stays 0 x 0 when the video cannot be
 * read); assets are taken from the running ARActivity.
 */
public class ARVideoTexture {

    private int width;
    private int height;

    public void loadFromAsset(String name) {
        Context context = ARActivity.currentContext();
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            if (context == null) {
                return;
            }
            try (AssetFileDescriptor fd = context.getAssets().openFd(name)) {
                r.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                readSize(r);
            }
        } catch (Exception e) {
            width = height = 0;
        } finally {
            release(r);
        }
    }

    public void loadFromPath(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            readSize(r);
        } catch (Exception e) {
            width = height = 0;
        } finally {
            release(r);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private void readSize(MediaMetadataRetriever r) {
        width = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        height = parse(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever r) {
        try {
            r.release();
        } catch (Exception ignored) {
        }
    }
}
