/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.cache.MemoryCache;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.zoom.ImageZoomer;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ImageView that shows an image by uri (http/https, downloaded into the disk cache; file:// or a
 * plain path) or by resource. Still images are decoded with BitmapFactory, down-sampled to the
 * screen size (to the view size in thumbnail mode) and kept in the memory cache; GIFs, with
 * setDecodeGifImage(true), are played through Glide 3. Download, decoding and caching run on
 * Sketch's worker threads; listeners run on the main thread. A new display replaces the running
 * one (which is reported cancelled). With zoom enabled, getZoomer() handles touch zooming.
 */
@SuppressLint("AppCompatCustomView")
public class SketchImageView extends ImageView {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DisplayOptions options = new DisplayOptions();
    private final Paint progressPaint = new Paint();
    private DisplayListener displayListener;
    private DownloadProgressListener downloadProgressListener;
    private boolean showDownloadProgress;
    private ImageZoomer zoomer;
    /** Raised by every display; results of an older one are dropped. */
    private volatile int displayId;
    private boolean displaying;
    /** Finished fraction of the running download, -1 when none runs. */
    private float downloadProgress = -1;

    public SketchImageView(Context context) {
        super(context);
        progressPaint.setColor(0x88000000);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint.setColor(0x88000000);
    }

    public SketchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressPaint.setColor(0x88000000);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setDownloadProgressListener(DownloadProgressListener downloadProgressListener) {
        this.downloadProgressListener = downloadProgressListener;
    }

    /** Darkens the part of the view that stands for the bytes not yet downloaded. */
    public void setShowDownloadProgressEnabled(boolean showDownloadProgress) {
        this.showDownloadProgress = showDownloadProgress;
        invalidate();
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled && zoomer == null) {
            zoomer = new ImageZoomer(this);
        } else if (!enabled && zoomer != null) {
            zoomer.release();
            zoomer = null;
        }
    }

    /** The zoomer while zoom is enabled, else null. */
    public ImageZoomer getZoomer() {
        return zoomer;
    }

    public void displayImage(String uri) {
        final int id = startDisplay();
        final Configuration configuration = Sketch.with(getContext()).getConfiguration();
        final boolean network = uri != null && (uri.startsWith("http://") || uri.startsWith("https://"));
        final File localFile;
        if (network) {
            localFile = configuration.getDiskCache().getFile(uri);
        } else if (uri != null && uri.startsWith("file://")) {
            localFile = new File(uri.substring("file://".length()));
        } else if (uri != null && uri.startsWith("/")) {
            localFile = new File(uri);
        } else {
            fail(id, ErrorCause.URI_INVALID);
            return;
        }

        final boolean decodeGif = options.isDecodeGifImage();
        final boolean useMemoryCache = !options.isCacheInMemoryDisabled();
        final int[] targetSize = getTargetSize();
        final String memoryKey = uri + "#" + targetSize[0] + "x" + targetSize[1];
        if (useMemoryCache) {
            MemoryCache.Entry entry = configuration.getMemoryCache().get(memoryKey);
            if (entry != null && !entry.bitmap.isRecycled()) {
                complete(id, new BitmapDrawable(getResources(), entry.bitmap), ImageFrom.MEMORY_CACHE, entry.attrs);
                return;
            }
        }
        showLoadingImage();

        final String url = uri;
        configuration.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (id != displayId) {
                    return;
                }
                ImageFrom from = network ? ImageFrom.DISK_CACHE : ImageFrom.LOCAL;
                if (network && !localFile.isFile()) {
                    try {
                        download(configuration, url, localFile, id);
                    } catch (IOException e) {
                        e.printStackTrace();
                        fail(id, ErrorCause.DOWNLOAD_FAILED);
                        return;
                    }
                    from = ImageFrom.NETWORK;
                }
                if (id != displayId) {
                    return;
                }
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFile.getPath(), bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    if (network) {
                        localFile.delete();
                    }
                    fail(id, ErrorCause.DECODE_FAILED);
                    return;
                }
                final ImageAttrs attrs = new ImageAttrs(bounds.outWidth, bounds.outHeight);
                final ImageFrom imageFrom = from;
                if (decodeGif && isGif(localFile)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id == displayId) {
                                loadGif(id, localFile, imageFrom, attrs);
                            }
                        }
                    });
                    return;
                }
                Bitmap bitmap = decodeSampled(localFile, attrs, targetSize);
                if (bitmap == null) {
                    fail(id, ErrorCause.DECODE_FAILED);
                    return;
                }
                if (useMemoryCache) {
                    configuration.getMemoryCache().put(memoryKey, new MemoryCache.Entry(bitmap, attrs));
                }
                final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        complete(id, drawable, imageFrom, attrs);
                    }
                });
            }
        });
    }

    public void displayResourceImage(int resId) {
        int id = startDisplay();
        if (options.isDecodeGifImage() && isGifResource(resId)) {
            showLoadingImage();
            loadGif(id, resId, ImageFrom.LOCAL, null);
            return;
        }
        Drawable drawable = getResources().getDrawable(resId, getContext().getTheme());
        complete(id, drawable, ImageFrom.LOCAL, new ImageAttrs(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoomer();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoomer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoomer();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomer != null) {
            return zoomer.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDownloadProgress && downloadProgress >= 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (1 - downloadProgress), progressPaint);
        }
    }

    private void resetZoomer() {
        // also reached from ImageView's constructor, while zoomer is still null
        if (zoomer != null) {
            zoomer.reset();
        }
    }

    private int startDisplay() {
        if (displaying && displayListener != null) {
            displayListener.onCanceled(CancelCause.BE_REPLACED);
        }
        displaying = true;
        downloadProgress = -1;
        int id = ++displayId;
        if (displayListener != null) {
            displayListener.onStarted();
        }
        return id;
    }

    private void showLoadingImage() {
        if (options.getLoadingImage() != 0) {
            setImageDrawable(getResources().getDrawable(options.getLoadingImage(), getContext().getTheme()));
        } else {
            setImageDrawable(null);
        }
    }

    private void complete(int id, Drawable drawable, ImageFrom from, ImageAttrs attrs) {
        if (id != displayId) {
            return;
        }
        displaying = false;
        downloadProgress = -1;
        setImageDrawable(drawable);
        if (displayListener != null) {
            displayListener.onCompleted(drawable, from, attrs);
        }
    }

    /** May be called from any thread. */
    private void fail(final int id, final ErrorCause cause) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fail(id, cause);
                }
            });
            return;
        }
        if (id != displayId) {
            return;
        }
        displaying = false;
        downloadProgress = -1;
        invalidate();
        if (displayListener != null) {
            displayListener.onError(cause);
        }
    }

    /** Plays the GIF (a File or a resource id) through Glide 3; on failure shows its first frame. */
    private void loadGif(final int id, final Object model, final ImageFrom from, final ImageAttrs knownAttrs) {
        Glide.with(getContext().getApplicationContext())
                .load(model)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                        if (id != displayId) {
                            return;
                        }
                        ImageAttrs attrs = knownAttrs != null ? knownAttrs
                                : new ImageAttrs(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        complete(id, resource, from, attrs);
                        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                        resource.start();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (id != displayId) {
                            return;
                        }
                        Drawable still = model instanceof File
                                ? new BitmapDrawable(getResources(), BitmapFactory.decodeFile(((File) model).getPath()))
                                : getResources().getDrawable((Integer) model, getContext().getTheme());
                        if (still instanceof BitmapDrawable && ((BitmapDrawable) still).getBitmap() == null) {
                            fail(id, ErrorCause.DECODE_FAILED);
                            return;
                        }
                        complete(id, still, from, knownAttrs != null ? knownAttrs
                                : new ImageAttrs(still.getIntrinsicWidth(), still.getIntrinsicHeight()));
                    }
                });
    }

    /** Downloads into a temporary file beside the cache file, then renames it; reports progress. */
    private void download(Configuration configuration, String url, File file, final int id) throws IOException {
        DiskCache diskCache = configuration.getDiskCache();
        if (!diskCache.getDir().isDirectory() && !diskCache.getDir().mkdirs()) {
            throw new IOException("cannot create " + diskCache.getDir());
        }
        File tmp = new File(file.getPath() + "." + id + ".tmp");
        Response response = configuration.getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final long total = response.body().contentLength();
            long completed = 0;
            long lastReport = 0;
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    completed += len;
                    long now = System.nanoTime() / 1000000;
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        postProgress(id, total, completed);
                    }
                }
            } finally {
                out.close();
            }
            postProgress(id, total < 0 ? completed : total, completed);
        } catch (IOException e) {
            tmp.delete();
            throw e;
        } finally {
            response.close();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
    }

    private void postProgress(final int id, final long total, final long completed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (id != displayId || !displaying) {
                    return;
                }
                if (downloadProgressListener != null) {
                    downloadProgressListener.onUpdateDownloadProgress((int) total, (int) completed);
                }
                downloadProgress = total > 0 ? Math.min(1f, (float) completed / total) : 0;
                if (showDownloadProgress) {
                    invalidate();
                }
            }
        });
    }

    /** Largest power-of-two down-sampling that keeps both sides at least the target size. */
    private static Bitmap decodeSampled(File file, ImageAttrs attrs, int[] targetSize) {
        int sampleSize = 1;
        while (attrs.getWidth() / (sampleSize * 2) >= targetSize[0] && attrs.getHeight() / (sampleSize * 2) >= targetSize[1]) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), decode);
    }

    /** The view's size in thumbnail mode (when known), else the screen's. */
    private int[] getTargetSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (options.isThumbnailMode()) {
            ViewGroup.LayoutParams params = getLayoutParams();
            int w = getWidth() > 0 ? getWidth() : params != null && params.width > 0 ? params.width : 0;
            int h = getHeight() > 0 ? getHeight() : params != null && params.height > 0 ? params.height : 0;
            if (w > 0 && h > 0) {
                width = w;
                height = h;
            }
        }
        return new int[]{Math.max(1, width), Math.max(1, height)};
    }

    private static boolean isGif(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return isGifHeader(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isGifResource(int resId) {
        try {
            InputStream in = getResources().openRawResource(resId);
            try {
                return isGifHeader(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isGifHeader(InputStream in) throws IOException {
        byte[] header = new byte[4];
        int read = 0;
        while (read < 4) {
            int n = in.read(header, read, 4 - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
    }
}
