/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image texture. Loading reads the image's size (it stays 0 x 0 when the image cannot be read).
 */
public class ARTexture2D {

    private int width;
    private int height;

    public void loadFromAsset(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            BitmapFactory.Options o = bounds();
            BitmapFactory.decodeStream(in, null, o);
            setSize(o);
        } catch (IOException e) {
            width = height = 0;
        }
    }

    public void loadFromPath(String path) {
        BitmapFactory.Options o = bounds();
        BitmapFactory.decodeFile(path, o);
        setSize(o);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private static BitmapFactory.Options bounds() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        return o;
    }

    private void setSize(BitmapFactory.Options o) {
        width = Math.max(o.outWidth, 0);
        height = Math.max(o.outHeight, 0);
    }
}
