/* Stand-in for the Sketch library (not served on Maven Central): only the members this app calls. */
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.decode.ImageSizeCalculator;

/**
 * Pinch, double-tap and drag zoom of an ImageView's drawable through the view's image matrix.
 * The zoom scale is relative to the base size: 1 shows the whole image fitted in the view (in read
 * mode a tall image fills the width and a wide one the height, from its start), getMaxZoomScale()
 * is the largest. The image never moves past the view's edges; when smaller than the view it stays
 * centred. Every change of the matrix is reported to the OnMatrixChangeListeners.
 */
public class ImageZoomer {

    public interface OnMatrixChangeListener {
        void onMatrixChanged(@NonNull ImageZoomer imageZoomer);
    }

    private static final float MIN_MAX_ZOOM = 3f;

    private final ImageView imageView;
    private final ImageView.ScaleType oldScaleType;
    private final ImageSizeCalculator sizeCalculator = new ImageSizeCalculator();
    private final List<OnMatrixChangeListener> listeners = new ArrayList<>();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    private boolean readMode;
    /** Scale of the base matrix and the scale that makes the image cover the whole view. */
    private float baseScale = 1f;
    private float fillScale = 1f;

    public ImageZoomer(ImageView imageView) {
        this.imageView = imageView;
        this.oldScaleType = imageView.getScaleType();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return ImageZoomer.this.imageView.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getZoomScale() > 1.01f ? 1f : Math.min(getMaxZoomScale(), Math.max(2f, fillScale / baseScale));
                zoom(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                translate(-distanceX, -distanceY);
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(getZoomScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        reset();
    }

    public void addOnMatrixChangeListener(OnMatrixChangeListener listener) {
        listeners.add(listener);
    }

    /** Read mode: see the class comment; applies at once. */
    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
        reset();
    }

    public float getMaxZoomScale() {
        return Math.max(MIN_MAX_ZOOM, fillScale / baseScale);
    }

    /** Current zoom scale (1 = base size). */
    public float getZoomScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale (kept between 1 and getMaxZoomScale()) around the view's centre. */
    public void zoom(float scale) {
        Size viewSize = getViewSize();
        zoom(scale, viewSize.getWidth() / 2f, viewSize.getHeight() / 2f);
    }

    /** Size of the drawable shown (0x0 when none). */
    public Size getDrawableSize() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return new Size(0, 0);
        }
        return new Size(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /** Size of the view's content area (without padding). */
    public Size getViewSize() {
        return new Size(imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight(),
                imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom());
    }

    /** Puts into rect the part of the drawable (in its own pixels) that the view shows now. */
    public void getVisibleRect(Rect rect) {
        Size drawableSize = getDrawableSize();
        Size viewSize = getViewSize();
        Matrix inverse = new Matrix();
        if (drawableSize.getWidth() <= 0 || drawableSize.getHeight() <= 0 || viewSize.getWidth() <= 0
                || viewSize.getHeight() <= 0 || !drawMatrix.invert(inverse)) {
            rect.setEmpty();
            return;
        }
        RectF visible = new RectF(0, 0, viewSize.getWidth(), viewSize.getHeight());
        inverse.mapRect(visible);
        if (!visible.intersect(0, 0, drawableSize.getWidth(), drawableSize.getHeight())) {
            rect.setEmpty();
            return;
        }
        rect.set(Math.round(visible.left), Math.round(visible.top), Math.round(visible.right), Math.round(visible.bottom));
    }

    /** Handles the view's touch events; true when consumed. */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            requestParentDisallowIntercept(getZoomScale() > 1.01f || exceedsView());
        }
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Back to the view's old scale type; the zoomer does nothing afterwards. */
    public void release() {
        imageView.setScaleType(oldScaleType);
    }

    /** Recomputes the base for the current drawable and view size and zooms back to 1. */
    public void reset() {
        baseMatrix.reset();
        suppMatrix.reset();
        Size drawableSize = getDrawableSize();
        Size viewSize = getViewSize();
        int dw = drawableSize.getWidth();
        int dh = drawableSize.getHeight();
        int vw = viewSize.getWidth();
        int vh = viewSize.getHeight();
        if (dw > 0 && dh > 0 && vw > 0 && vh > 0) {
            float widthScale = (float) vw / dw;
            float heightScale = (float) vh / dh;
            fillScale = Math.max(widthScale, heightScale);
            if (readMode && sizeCalculator.canUseReadModeByHeight(dw, dh)) {
                baseScale = widthScale;
                baseMatrix.postScale(baseScale, baseScale);
                baseMatrix.postTranslate(0, Math.max(0, (vh - dh * baseScale) / 2));
            } else if (readMode && sizeCalculator.canUseReadModeByWidth(dw, dh)) {
                baseScale = heightScale;
                baseMatrix.postScale(baseScale, baseScale);
                baseMatrix.postTranslate(Math.max(0, (vw - dw * baseScale) / 2), 0);
            } else {
                baseScale = Math.min(widthScale, heightScale);
                baseMatrix.postScale(baseScale, baseScale);
                baseMatrix.postTranslate((vw - dw * baseScale) / 2, (vh - dh * baseScale) / 2);
            }
        } else {
            baseScale = 1f;
            fillScale = 1f;
        }
        apply();
    }

    private void zoom(float scale, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(scale, getMaxZoomScale()));
        float factor = target / getZoomScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        apply();
    }

    private void translate(float dx, float dy) {
        RectF before = getDisplayRect();
        suppMatrix.postTranslate(dx, dy);
        keepInBounds();
        apply();
        // At a side edge the drag goes on to the parent (e.g. a ViewPager turns the page).
        if (Math.abs(dx) > Math.abs(dy) && before != null && before.equals(getDisplayRect())) {
            requestParentDisallowIntercept(false);
        }
    }

    private RectF getDisplayRect() {
        Size drawableSize = getDrawableSize();
        if (drawableSize.getWidth() <= 0 || drawableSize.getHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawableSize.getWidth(), drawableSize.getHeight());
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    private boolean exceedsView() {
        RectF rect = getDisplayRect();
        Size viewSize = getViewSize();
        return rect != null && (rect.width() > viewSize.getWidth() + 1 || rect.height() > viewSize.getHeight() + 1);
    }

    private void keepInBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        Size viewSize = getViewSize();
        float vw = viewSize.getWidth();
        float vh = viewSize.getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
        for (OnMatrixChangeListener listener : new ArrayList<>(listeners)) {
            listener.onMatrixChanged(this);
        }
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
