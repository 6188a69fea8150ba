/* Stand-in for the android-pdfview library (not served on Maven Central): only the members this app calls. */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one page of a PDF file at a time, fitted in the view, rendered by the platform's
 * PdfRenderer. A swipe left or up goes to the next page, right or down to the previous one; each
 * page shown is reported to the OnPageChangeListener. Pages are numbered from 1. Where the
 * platform has no working PdfRenderer (a host JVM without its native part), the pages are counted
 * from the file's page objects and shown blank.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final GestureDetector gestureDetector;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private OnPageChangeListener onPageChangeListener;
    private int pageCount;
    /** Page shown, from 1; 0 while nothing is loaded. */
    private int currentPage;
    private Bitmap pageBitmap;
    private final Rect pageRect = new Rect();

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float v = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX : velocityY;
                showPage(v < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Options of one load: the first page shown and the page listener. */
    public class Configurator {

        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Opens the file and shows defaultPage (kept within the document's pages). */
        public void load() {
            PDFView.this.load(file, defaultPage, onPageChangeListener);
        }
    }

    private void load(File file, int defaultPage, OnPageChangeListener listener) {
        close();
        onPageChangeListener = listener;
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + file, e);
            close();
            return;
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "no PdfRenderer here, showing blank pages", e);
            close();
            pageCount = countPages(file);
        }
        showPage(Math.max(1, Math.min(defaultPage, pageCount)));
    }

    private void showPage(int page) {
        if (page < 1 || page > pageCount || page == currentPage) {
            return;
        }
        currentPage = page;
        renderPage();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    /** Renders the current page to fit the view; waits for a size when the view has none yet. */
    private void renderPage() {
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (renderer == null || currentPage < 1 || viewWidth <= 0 || viewHeight <= 0) {
            invalidate();
            return;
        }
        PdfRenderer.Page page = renderer.openPage(currentPage - 1);
        try {
            float scale = Math.min((float) viewWidth / page.getWidth(), (float) viewHeight / page.getHeight());
            int width = Math.max(1, Math.round(page.getWidth() * scale));
            int height = Math.max(1, Math.round(page.getHeight() * scale));
            pageBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pageBitmap.eraseColor(Color.WHITE);
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            int left = getPaddingLeft() + (viewWidth - width) / 2;
            int top = getPaddingTop() + (viewHeight - height) / 2;
            pageRect.set(left, top, left + width, top + height);
        } finally {
            page.close();
        }
        invalidate();
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, e);
            }
            fileDescriptor = null;
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageCount = 0;
        currentPage = 0;
    }

    /**
     * Number of pages: the largest /Count of a /Type /Pages object (the root's), or, when there is
     * none, the number of /Type /Page objects (objects inside compressed object streams are not
     * seen).
     */
    private static int countPages(File file) {
        String text;
        try {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                text = new String(bytes, "ISO-8859-1");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return 0;
        }
        int count = 0;
        Matcher pagesCount = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b").matcher(text);
        while (pagesCount.find()) {
            String n = pagesCount.group(1) != null ? pagesCount.group(1) : pagesCount.group(2);
            count = Math.max(count, Integer.parseInt(n));
        }
        if (count == 0) {
            Matcher pageObject = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            while (pageObject.find()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        renderPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, pageRect, null);
        } else if (currentPage > 0) {
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
