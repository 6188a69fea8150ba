/*
 * Horizontally paged FrameLayout whose children are moved into a page container built by a
 * pluggable PageScrollViewLayout. The current position is a non-positive pixel offset, where page
 * i sits at -pageWidth * i. GestureTrendRecognizer decides whether a touch is a horizontal drag:
 * left trends are claimed, and right trends only when canScrollBack is set. A claimed drag moves
 * the offset live, and on release the view animates to the previous or next page if the offset
 * moved by thresholdDistance, then notifies the listener. A pre-draw listener lays the pages out
 * again when the size changes. An optional DotControl, found on attach through an attribute id, is
 * given the selected index after each animation.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class PageScrollView extends FrameLayout implements ISelectionControl {
    /**
     * 使滚动的距离与手指拖动的距离恒定
     */
    public static final int DRAG_MODE_STICKY = 0;
    /**
     * 使滚动的距离在超过某一个阀值后不变
     */
    public static final int DRAG_MODE_SLIPERY = 1;
    private DotControl dotControl;

    /**
     * Current pixel offset of the pages: 0 for the first page, -pageWidth * i for page i, and kept
     * within [pageWidth - contentWidth, 0] while dragging.
     */
    private int offset;
    private int pageWidth;
    private int pageHeight;
    private int selectedIndex;
    private int dotControlID;
    private ViewGroup pageContainer;

    private OnSelectedIndexChangedListener listener;
    /**
     * One-shot flag that keeps the next child added to this view here instead of moving it into
     * pageContainer; setAddingBottomView sets it and the hierarchy listener clears it.
     */
    private boolean addingViewToSelf;
    private boolean isDragging;
    private boolean canScrollBack;
    /**
     * Total width of all pages: pageWidth times the page count.
     */
    private int contentWidth;

    /**
     * Pixels the offset must move for a release to change the page; in slippery mode it is also
     * the finger distance that ends a drag early.
     */
    private int thresholdDistance = 75;

    /**
     * While true, new drags are refused in claimOnTouchIfNeeded.
     */
    private boolean isAnimating;

    /**
     * Stays at the default of 0, DRAG_MODE_STICKY, unless changed.
     */
    private int dragMode;
    /**
     * Field initializers run before the constructor body, so initialize builds the container with
     * this default. setLayout afterwards replaces only the strategy, not the container already
     * created.
     */
    private PageScrollViewLayout layout = new PageScrollViewSlideLayout();
    private boolean onTouchDiscarded;
    private GestureTrendRecognizer recognizer = GestureTrendRecognizer.getInstance();// 识别拖动手势的趋势
    private boolean isDraggingEnabled = true;
    /**
     * Raw X of the previous move event, the raw X where the drag was claimed, and the offset at
     * that moment.
     */
    private int x;
    private int originalX;
    private int originalOffset;

    public PageScrollView(Context context) {
        super(context);
        initialize();
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        applyAttributes(attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The dot control is looked up from the root view at attach time, and only when an id was
        // set and no control has been assigned yet.
        if (dotControlID > 0 && dotControl == null) {
            View rootView = ViewExtensions.findRootView(this);
            setDotControl((DotControl) rootView.findViewById(dotControlID));
        }
    }

    public void setLayout(PageScrollViewLayout layout) {
        this.layout = layout;
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_PageScrollView);
        // 0 means no dot control was configured.
        dotControlID = attrArray.getResourceId(R.styleable.zsb_PageScrollView_zsb_dotControl, 0);
        attrArray.recycle();
    }

    public void setOnSelectedIndexChangedListener(OnSelectedIndexChangedListener listener) {
        this.listener = listener;
    }

    public boolean getCanScrollBack() {
        return canScrollBack;
    }

    /**
     * 是否可向回拖动
     *
     * @param canScrollBack
     */
    public void setCanScrollBack(boolean canScrollBack) {
        this.canScrollBack = canScrollBack;
    }

    public int getThresholdDistance() {
        return thresholdDistance;
    }

    public void seTthresholdDistance(int thresholdDistance) {
        this.thresholdDistance = thresholdDistance;
    }

    private void initialize() {
        // The container is added before the hierarchy listener below is installed, so this addView
        // is not moved or intercepted.
        pageContainer = layout.createPageContainer(getContext());
        addView(pageContainer);
        // The pre-draw listener runs before every frame, but configureSubViews acts only when the
        // size has changed. Returning true lets drawing go ahead.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PageScrollView.this.configureSubViews(false);
                return true;
            }
        });
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }

            @Override
            public void onChildViewAdded(View parent, View child) {
                // A child added right after setAddingBottomView, such as the layered layout's
                // snapshot, stays a direct child of this view.
                if (PageScrollView.this.addingViewToSelf)
                    PageScrollView.this.addingViewToSelf = false;
                else {
                    // Any other child, whether inflated from XML or added later, becomes a page.
                    // It is removed first because a view can have only one parent, and the layout
                    // is then forced because the page count changed.
                    if (child != PageScrollView.this.pageContainer) {
                        PageScrollView.this.removeView(child);
                        PageScrollView.this.pageContainer.addView(child);
                    }
                    PageScrollView.this.configureSubViews(true);
                }
            }
        });
    }

    public void clearPages() {
        pageContainer.removeAllViews();
    }

    public void setAddingBottomView() {
        addingViewToSelf = true;
    }

    public void setDotControl(DotControl dotControl) {
        this.dotControl = dotControl;
        this.dotControl.setOwner(this);
    }

    private void configureSubViews(boolean force) {
        int w = getWidth();
        int h = getHeight();
        // Nothing happens until the view is measured. For example, 3 pages at width 1080 give a
        // contentWidth of 3240.
        if (w != 0 && h != 0 && (force || pageWidth != w || pageHeight != h)) {
            pageWidth = w;
            pageHeight = h;
            contentWidth = pageWidth * pageContainer.getChildCount();
            layout.perfformInitialLayout(w, h);
            setSelectedIndex(selectedIndex);
        }
    }

    private void setOffset(int offset, boolean isDragging) {
        // Calls are skipped when the offset is unchanged or there are no pages.
        if (offset != this.offset && pageContainer.getChildCount() != 0) {
            layout.setOffset(offset, isDragging);
            this.offset = offset;
        }
    }

    private void animateToOffset(final int offset, final boolean isDragging) {
        if (offset != this.offset && pageContainer.getChildCount() != 0) {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame starts from this.offset as the previous frame left it, so it
                    // covers the fraction interpolatedTime of the remaining distance, not of the
                    // starting distance.
                    PageScrollView.this.setOffset(
                            (int) (PageScrollView.this.offset + (offset - PageScrollView.this.offset)
                                    * interpolatedTime), isDragging);
                    // Near the end, the offset snaps to the exact target so rounding cannot leave
                    // the pages a pixel off, and the dots are updated only then.
                    if (interpolatedTime >= 0.99) {
                        PageScrollView.this.setOffset(offset, isDragging);
                        PageScrollView.this.isAnimating = false;
                        PageScrollView.this.clearAnimation();
                        if (dotControl != null)
                            dotControl.setSelectedIndex(selectedIndex);
                    }
                }
            };
            this.isAnimating = true;
            // The duration is 120 ms per page width travelled. For example, moving from 0 to -2160
            // with pageWidth 1080 takes 240 ms, and half a page takes 60 ms.
            anim.setDuration((int) (((double) Math.abs(offset - this.offset) / this.pageWidth) * 120));
            this.startAnimation(anim);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When dragging is disabled, every touch is left to the children.
        if (!isDraggingEnabled)
            return false;
        boolean result = false;
        // A new gesture resets the drag state and starts trend detection from scratch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isDragging = false;
            onTouchDiscarded = false;
            recognizer.startDetect(ev);
        } else {
            // After a gesture is discarded or cancelled, the rest of it is never intercepted.
            if (onTouchDiscarded || ev.getAction() == MotionEvent.ACTION_CANCEL)
                return result;
            if (ev.getAction() == MotionEvent.ACTION_MOVE)
                recognizer.continueToDetect(ev);
        }
        // Once the trend is known, the gesture is taken from the children only when it was claimed
        // as a drag.
        if (recognizer.getResult() != GestureTrend.TREND_DETECTING) {
            claimOnTouchIfNeeded(ev);
            result = isDragging;
        }
        return result;
    }

    private void claimOnTouchIfNeeded(MotionEvent ev) {
        if (!isDragging && !onTouchDiscarded) {
            // && binds tighter than ||, so the gesture is discarded when the trend is neither left
            // nor right with canScrollBack set, or whenever an animation is running.
            if (recognizer.getResult() != GestureTrend.TREND_LEFT
                    && !(canScrollBack && recognizer.getResult() == GestureTrend.TREND_RIGHT)
                    || isAnimating) {
                onTouchDiscarded = true;
            } else {
                isDragging = true;
                // Raw screen coordinates are used because the pages move under the finger during
                // the drag.
                originalX = (int) ev.getRawX();
                x = originalX;
                originalOffset = this.offset;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            recognizer.continueToDetect(event);
        }
        // While the trend is still being detected, or the gesture was discarded, true is returned
        // so the rest of the gesture keeps arriving here.
        if (recognizer.getResult() != GestureTrend.TREND_DETECTING && !onTouchDiscarded) {
            claimOnTouchIfNeeded(event);
            if (!onTouchDiscarded) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int currentX = (int) event.getRawX();
                    // The finger's movement since the last event is added to the offset. For
                    // example, offset -1080, x 500 and currentX 440 give -1140.
                    int offset = this.offset + currentX - x;
                    // With 3 pages of 1080, the allowed range is [-2160, 0]; moving past either
                    // edge releases the drag instead.
                    if (offset <= 0 && offset >= -contentWidth + pageWidth) {
                        // 区间内，允许水平移动
                        setOffset(offset, true);
                        // In slippery mode, once the finger has moved thresholdDistance from where
                        // the drag began, the drag ends and the view snaps to the next page.
                        if (dragMode == DRAG_MODE_SLIPERY
                                && Math.abs(currentX - originalX) >= thresholdDistance) {
                            // 添加平滑滑动的切换动画
                            onReleaseDragging();
                            onTouchDiscarded = true;
                        } else {
                            // x advances only while the drag continues, so each move adds just the
                            // new delta.
                            x = currentX;
                            result = true;
                        }
                    } else {
                        // 切换页面
                        onReleaseDragging();
                        onTouchDiscarded = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    onReleaseDragging();
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    private void onReleaseDragging() {
        // A positive change means the pages moved right, toward the previous page. For example,
        // with thresholdDistance 75, going from -1080 to -1170 (a change of -90) selects
        // selectedIndex + 1. The result is then clamped to a valid page.
        int pageIndex = selectedIndex;
        if (offset - originalOffset >= thresholdDistance) {
            pageIndex = selectedIndex - 1;
        } else if (offset - originalOffset <= -thresholdDistance) {
            pageIndex = selectedIndex + 1;
        }
        if (pageIndex < 0)
            pageIndex = 0;
        else if (pageIndex > pageContainer.getChildCount() - 1)
            pageIndex = pageContainer.getChildCount() - 1;
        // isDragging is true here so the layout keeps updating its drag visuals during the snap.
        animateToOffset(-pageWidth * pageIndex, true);
        // The listener fires only on a change, and it fires before the snap animation has
        // finished.
        if (listener != null && pageIndex != selectedIndex) {
            selectedIndex = pageIndex;
            listener.onSelectedIndexChanged(selectedIndex);
        } else
            selectedIndex = pageIndex;
        isDragging = false;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setSelectedIndex(int index) {
        // The index is clamped to the last page. The layout gets isDragging false, and the
        // listener is not called.
        if (selectedIndex != index) {
            if (index > pageContainer.getChildCount() - 1)
                index = pageContainer.getChildCount() - 1;
            selectedIndex = index;
            animateToOffset(-pageWidth * index, false);
        }
    }

    public void setIsDraggingEnabled(boolean isEnabled) {
        this.isDraggingEnabled = isEnabled;
    }
}
