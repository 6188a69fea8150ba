/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.cache.MemoryCache;
import okhttp3.OkHttpClient;

/**
 * What all displays share: the caches (disk cache in the app's cache folder, "sketch"), the
 * download client and the worker threads.
 */
public class Configuration {

    private final DiskCache diskCache;
    private final MemoryCache memoryCache = new MemoryCache();
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    Configuration(Context context) {
        diskCache = new DiskCache(new File(context.getCacheDir(), "sketch"));
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
