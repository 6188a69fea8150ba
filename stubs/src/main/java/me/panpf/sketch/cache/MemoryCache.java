/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import me.panpf.sketch.decode.ImageAttrs;

/**
 * Decoded bitmaps by key, least recently used dropped first, up to an eighth of the heap.
 */
public class MemoryCache {

    /** A decoded bitmap and the size of the image it came from. */
    public static class Entry {
        public final Bitmap bitmap;
        public final ImageAttrs attrs;

        public Entry(Bitmap bitmap, ImageAttrs attrs) {
            this.bitmap = bitmap;
            this.attrs = attrs;
        }
    }

    private final LruCache<String, Entry> cache;

    public MemoryCache() {
        cache = new LruCache<String, Entry>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, Entry value) {
                return value.bitmap.getByteCount();
            }
        };
    }

    public Entry get(String key) {
        return cache.get(key);
    }

    public void put(String key, Entry entry) {
        cache.put(key, entry);
    }

    /** Drops every entry (bitmaps still shown stay valid). */
    public void clear() {
        cache.evictAll();
    }
}
