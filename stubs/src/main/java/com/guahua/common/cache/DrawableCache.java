/* Stand-in for the guahua common cache library (not published): only the members this app calls. */
package com.guahua.common.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Images by url, kept as files in a cache folder (named by the MD5 of the url). getDrawableNew
 * returns the cached image at once; when the url is not cached yet it returns null, downloads the
 * image once (calls for a url already downloading wait for that download) and hands it to the
 * listener on the main thread. A failed download calls no listener.
 */
public class DrawableCache {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** url -> listeners waiting for its download. */
    private static final Map<String, List<DrawableDownloadCacheListener>> PENDING = new HashMap<>();

    public static Drawable getDrawableNew(final String url, Context context, final String cacheDir,
                                          DrawableDownloadCacheListener listener) {
        final File file = new File(cacheDir, md5(url));
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
            file.delete();
        }
        final Context appContext = context.getApplicationContext();
        synchronized (PENDING) {
            List<DrawableDownloadCacheListener> waiting = PENDING.get(url);
            if (waiting != null) {
                waiting.add(listener);
                return null;
            }
            waiting = new ArrayList<>();
            waiting.add(listener);
            PENDING.put(url, waiting);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean downloaded = false;
                try {
                    download(url, file);
                    downloaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final List<DrawableDownloadCacheListener> listeners;
                synchronized (PENDING) {
                    listeners = PENDING.remove(url);
                }
                if (!downloaded) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // decoded on the main thread: the host's native graphics decode there only
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap == null) {
                            file.delete();
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(appContext.getResources(), bitmap);
                        for (DrawableDownloadCacheListener l : listeners) {
                            if (l != null) {
                                l.returnDrawable(drawable, url);
                            }
                        }
                    }
                });
            }
        });
        return null;
    }

    /** Writes to a temporary file first, so the cache never holds a partial image. */
    private static void download(String url, File file) throws IOException {
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File tmp = new File(dir, file.getName() + ".tmp");
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
