/*
 * Lays out a content view between an optional left drawer parked past the left edge and an
 * optional right drawer parked past the right edge, and slides them sideways by one shared offset.
 * Touches go to a shared gesture recognizer. Once it reports a direction, the view either claims
 * the gesture and drags the content, or ignores the rest of that gesture. On release, or on the
 * expand and collapse calls, an animation moves the offset to a resting value, then commits the
 * new state and notifies the listener. Children are assigned on the first pre-draw pass, so the
 * drawer location must be set before then.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalrora.R;

/**
 * A layout group that implements the gesture-driven drawer user interface.
 * <p>
 * A complete DrawerView layout contains at most three children, one
 * left drawer, one right drawer, and one content view. With only two children,
 * the side of the single drawer is determined by {@link #setDrawerLocation(int)}.
 * <p>
 * Use {@link #setListener(DrawerViewListener)} to set a
 * {@link DrawerViewListener} that handles the layout's events.
 */
public class DrawerView extends LinearLayout {
	public static final int DRAWER_LOCATION_LEFT = 0;
	public static final int DRAWER_LOCATION_RIGHT = 1;
	public static final int EFFECT_NORMAL = 0;
	public static final int EFFECT_OVERLAY = 1;
	public static final int EFFECT_REVEAL = 2;
	private static final int STATE_COLLAPSED = 0;
	private static final int STATE_LEFT_DRAWER_EXPANDED = 1;
	private static final int STATE_RIGHT_DRAWER_EXPANDED = 2;

	/**
	 * Indexed by effect constant: position 0 is EFFECT_NORMAL, 1 is EFFECT_OVERLAY, 2 is
	 * EFFECT_REVEAL.
	 */
	private static String[] drawerEffectStringList = {"normal", "overlay", "reveal"};

	/**
	 * After setup this is the white FrameLayout wrapping the inflated content child, not the child
	 * itself.
	 */
	private View contentView;
	private View leftDrawer;
	private View rightDrawer;
	private Paint maskPaint;

	private boolean isAnimating;
	private boolean isDragging;
	private boolean isSetup;
	/**
	 * Set once a gesture has been judged not to be a drag; from then until the next ACTION_DOWN,
	 * events are passed through untouched.
	 */
	private boolean onTouchDiscarded;
	private boolean supportsDragging;

	private int drawerLocation = DRAWER_LOCATION_RIGHT;
	private int leftDrawerEffect;
	private int rightDrawerEffect;
	private int maskColor;
	private int thresholdDistance;
	/**
	 * state is committed only when an animation finishes; targetState holds where the running
	 * animation is heading.
	 */
	private int state;
	private int targetState;
	/**
	 * Sign of the first horizontal move of a drag, or 0 until a move of at least one whole pixel
	 * has been seen.
	 */
	private int initialMoveDirection;

	private boolean slidesToOppositeDrawer;
	private boolean hitToCollapse;
	/**
	 * Horizontal displacement of the content view: positive while the left drawer shows, negative
	 * while the right one shows, 0 when collapsed.
	 */
	private float offset;
	/**
	 * Left x coordinates of the drawers, stored so that onLayout can put them back after layout()
	 * resets their position.
	 */
	private float leftDrawerPosition;
	private float rightDrawerPosition;
	private float touchX;
	private float actionDownTouchX;
	private DrawerViewListener listener;
	/**
	 * Widths in pixels of the edge strips where a collapsed drag may start.
	 */
	private int leftDrawerEffectiveAreaWidth = 90;
	private int rightDrawerEffectiveAreaWidth = 90;
	private GestureTrendRecognizer recognizer;

	/**
	 * Creates a new instance of DrawerView.
	 */
	public DrawerView(Context context) {
		super(context);
		// Only the two-argument constructor reads XML attributes; with this one, dragging support
		// and the mask color stay at their field defaults.
		recognizer = GestureTrendRecognizer.getInstance();
		initialize();
	}

	/**
	 * Creates a new instance of DrawerView.
	 */
	public DrawerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		recognizer = GestureTrendRecognizer.getInstance();
		applyAttributes(attrs);
		initialize();
	}

	/**
	 * Sets on which side the drawer is located when there are only two children.
	 */
	public void setDrawerLocation(int drawerLocation) {
		// Only takes effect before the first pre-draw pass, because children are assigned to
		// drawers just once there.
		this.drawerLocation = drawerLocation;
	}

	/**
	 * Sets the width of the area at the left edge from which the left drawer
	 * can be dragged open.
	 */
	public void setLeftDrawerEffectiveAreaWidth(int width) {
		this.leftDrawerEffectiveAreaWidth = width;
	}

	/**
	 * Sets the width of the area at the right edge from which the right drawer
	 * can be dragged open.
	 */
	public void setRightDrawerEffectiveAreaWidth(int width) {
		this.rightDrawerEffectiveAreaWidth = width;
	}

	/**
	 * Sets which drawer effect will be applied to the left drawer.
	 */
	public void setLeftDrawerEffect(int effect) {
		this.leftDrawerEffect = effect;
	}

	/**
	 * Sets which drawer effect will be applied to the right drawer.
	 */
	public void setRightDrawerEffect(int effect) {
		this.rightDrawerEffect = effect;
	}

	/**
	 * Sets the color of content view masked when a drawer is expanded.
	 */
	public void setMaskColor(int color) {
		this.maskColor = color;
		// Before setup only the color is stored, and the pre-draw setup creates the paint from it.
		if (isSetup) {
			if (color == Color.TRANSPARENT) {
				this.maskPaint = null;
			} else {
				createMask();
			}
		}
	}

	/**
	 * Sets whether sliding to the opposite drawer is allowed.
	 */
	public void setSlidesToOppositeDrawer(boolean slidesToOppositeDrawer) {
		this.slidesToOppositeDrawer = slidesToOppositeDrawer;
	}

	/**
	 * Sets whether an expanded drawer can be collapsed by touching the
	 * content view.
	 */
	public void setHitToCollapse(boolean hitToCollapse) {
		this.hitToCollapse = hitToCollapse;
	}

	private void initialize() {
		// In pixels; see onTouchRelease for how it decides where a released drag snaps.
		thresholdDistance = 5;
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Children are assigned on the first pre-draw rather than in the constructor
				// because they are added only after the view is constructed from XML.
				if (!isSetup) {
					isSetup = true;
					View contentView = null;

					// There are at most three children in a DrawerView
					if (getChildCount() == 3) {
						leftDrawer = getChildAt(0);
						rightDrawer = getChildAt(1);
						contentView = getChildAt(2);

					} else if (drawerLocation == DRAWER_LOCATION_LEFT) {
						leftDrawer = getChildAt(0);
						contentView = getChildAt(1);

					} else if (drawerLocation == DRAWER_LOCATION_RIGHT) {
						rightDrawer = getChildAt(0);
						contentView = getChildAt(1);
					}

					// Removing the content and adding its wrapper back makes it the last child, so
					// it is drawn on top of both drawers.
					removeView(contentView);
					FrameLayout contentWrapper = new FrameLayout(contentView.getContext());
					// The opaque background hides whatever drawer sits behind the content, for
					// example a left drawer kept at x 0 by the reveal effect.
					contentWrapper.setBackgroundColor(Color.WHITE);
					contentWrapper.addView(contentView);
					DrawerView.this.contentView = contentWrapper;
					addView(contentWrapper);

					if (maskColor != Color.TRANSPARENT) {
						createMask();
					}

					requestLayout();
				}

				// Returning true lets the current frame draw; the listener stays registered, but
				// isSetup makes later calls do nothing.
				return true;
			}
		});
	}

	private void applyAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_DrawerView);
		supportsDragging = ta.getBoolean(R.styleable.zsb_DrawerView_zsb_supportsDragging, true);

		String drawerLocation = ta.getString(R.styleable.zsb_DrawerView_zsb_drawerLocation);
		// Any value other than "left" or "right", including a missing one, keeps the current
		// location, which defaults to right.
		if ("left".equals(drawerLocation)) {
			this.drawerLocation = DRAWER_LOCATION_LEFT;
		} else if ("right".equals(drawerLocation)) {
			this.drawerLocation = DRAWER_LOCATION_RIGHT;
		}

		leftDrawerEffect = parseDrawerEffect(ta.getString(R.styleable.zsb_DrawerView_zsb_leftDrawerEffect));
		rightDrawerEffect = parseDrawerEffect(ta.getString(R.styleable.zsb_DrawerView_zsb_rightDrawerEffect));
		maskColor = ta.getColor(R.styleable.zsb_DrawerView_zsb_maskColor, Color.TRANSPARENT);
		hitToCollapse = ta.getBoolean(R.styleable.zsb_DrawerView_zsb_hitToCollapse, false);
		ta.recycle();
	}

	/**
	 * Returns the index of the matching name, or 0 (normal) for a null or unknown name.
	 */
	private int parseDrawerEffect(String name) {
		for (int i = 0; i <= drawerEffectStringList.length - 1; i++) {
			if (drawerEffectStringList[i].equals(name)) {
				return i;
			}
		}
		return 0;
	}

	private void createMask() {
		if (maskPaint == null) {
			// The paint is created once and reused; its color is set on every draw from the
			// current offset.
			maskPaint = new Paint();
			maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	}

	/**
	 * Gets the distance threshold from which dropped content view will snap to
	 * either collapsed position or drawer's expanded position.
	 */
	public int getThresholdDistance() {
		return thresholdDistance;
	}

	/**
	 * Sets the distance threshold from which dropped content view will snap to
	 * either collapsed position or drawer's expanded position.
	 */
	public void setThreshold(int thresholdDistance) {
		this.thresholdDistance = thresholdDistance;
	}

	/**
	 * @return the instance of type {@link DrawerViewListener} that has been
	 * set.
	 */
	public DrawerViewListener getListener() {
		return listener;
	}

	/**
	 * Sets a {@link DrawerViewListener} to listen to {@link DrawerView} events.
	 */
	public void setListener(DrawerViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns whether dragging is marked as supported.
	 */
	public boolean getSupportsDragging() {
		return this.supportsDragging;
	}

	/**
	 * Sets whether dragging is marked as supported.
	 */
	public void setSupportsDragging(boolean supportsDragging) {
		this.supportsDragging = supportsDragging;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (contentView != null) {
			int widthSize;
			int widthMode;
			int heightSize;
			int heightMode;
			widthMode = MeasureSpec.getMode(widthMeasureSpec);
			widthSize = MeasureSpec.getSize(widthMeasureSpec);
			heightMode = MeasureSpec.getMode(heightMeasureSpec);
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
			// The view requires real bounds, because the content is stretched to exactly the given
			// size.
			if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
				throw new IllegalArgumentException("Width and height of DrawerView must not be UNSPECIFIED.");
			}
			for (int i = 0; i <= getChildCount() - 1; i++) {
				View child = getChildAt(i);
				int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
				int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
				if (child == contentView) {
					childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
					childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY); // Expand content view.
				}
				// A positive weight is read as a fraction of the parent's width: weight 0.8 with a
				// width of 1000 gives a drawer exactly 800 wide.
				double childWeight = ((LayoutParams) child.getLayoutParams()).weight;
				if (childWeight > 0) {
					childWidthMeasureSpec = MeasureSpec.EXACTLY | (int) ((widthSize * childWeight));
				}
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
			// The content was measured at exactly the spec size, so this is normally just the spec
			// size.
			int desiredWidth = Math.min(contentView.getMeasuredWidth(), widthSize);
			int desiredHeight = Math.min(contentView.getMeasuredHeight(), heightSize);
			setMeasuredDimension(desiredWidth, desiredHeight);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView != null) {
			contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
			// layout() puts children back at their base positions, so the current offset and the
			// stored drawer positions are applied again, or a relayout would snap everything
			// closed.
			contentView.offsetLeftAndRight((int) offset);
		}
		if (leftDrawer != null) {
			leftDrawer.layout(-getLeftDrawerWidth(), 0, -getLeftDrawerWidth() + leftDrawer.getMeasuredWidth(), leftDrawer.getMeasuredHeight());
			leftDrawer.offsetLeftAndRight((int) (leftDrawerPosition - leftDrawer.getLeft()));
		}
		if (rightDrawer != null) {
			rightDrawer.layout(getMeasuredWidth(), 0, getMeasuredWidth() + rightDrawer.getMeasuredWidth(), rightDrawer.getMeasuredHeight());
			rightDrawer.offsetLeftAndRight((int) (rightDrawerPosition - rightDrawer.getLeft()));
		}
	}

	private int getLeftDrawerWidth() {
		// A drawer wider than this view counts only as wide as the view, which bounds how far the
		// content can slide.
		return leftDrawer == null ? 0 : Math.min(leftDrawer.getMeasuredWidth(), getMeasuredWidth());
	}

	private int getRightDrawerWidth() {
		return rightDrawer == null ? 0 : Math.min(rightDrawer.getMeasuredWidth(), getMeasuredWidth());
	}

	private void setLeftDrawerOffset(float xOffset) {
		if (leftDrawer != null) {
			// An xOffset of 0 parks the left drawer just outside the left edge, at minus its
			// width.
			leftDrawerPosition = xOffset - getLeftDrawerWidth();
			leftDrawer.offsetLeftAndRight((int) (leftDrawerPosition - leftDrawer.getLeft()));
		}
	}

	private void setRightDrawerOffset(float xOffset) {
		if (rightDrawer != null) {
			// An xOffset of 0 parks the right drawer just outside the right edge, starting at this
			// view's width.
			rightDrawerPosition = getMeasuredWidth() + xOffset;
			rightDrawer.offsetLeftAndRight((int) (rightDrawerPosition - rightDrawer.getLeft()));
		}
	}

	public void expandLeftDrawer() {
		if (leftDrawer != null) {
			targetState = STATE_LEFT_DRAWER_EXPANDED;
			animateOffsetTo(getLeftDrawerWidth());
		}
	}

	public void expandRightDrawer() {
		if (rightDrawer != null) {
			targetState = STATE_RIGHT_DRAWER_EXPANDED;
			animateOffsetTo(-getRightDrawerWidth());
		}
	}

	public void collapse() {
		targetState = STATE_COLLAPSED;
		animateOffsetTo(0);
	}

	public boolean isLeftDrawerExpanded() {
		return state == STATE_LEFT_DRAWER_EXPANDED;
	}

	public boolean isRightDrawerExpanded() {
		return state == STATE_RIGHT_DRAWER_EXPANDED;
	}

	/**
	 * Uses the Animation only as a timer: each frame moves the offset by calling setOffset, and no
	 * transformation is applied to the view.
	 */
	private void animateOffsetTo(final int toOffset) {
		isAnimating = true;
		final float fromOffset = offset;
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				setOffset(fromOffset + (toOffset - fromOffset) * interpolatedTime);
				// Near the end, the offset is snapped exactly to the target, and the state change
				// is committed and announced just once; if the state is unchanged, the listener is
				// not called.
				if (interpolatedTime >= 0.99) {
					isAnimating = false;
					clearAnimation();
					setOffset(toOffset);
					if (state != targetState) {
						state = targetState;
						invokeListener();
					}
				}
			}
		};
		// 200 ms for a travel of the full view width: sliding 800 pixels in a view 1000 wide takes
		// 160 ms.
		animation.setDuration((int) (200.0 * Math.abs(toOffset - fromOffset) / getMeasuredWidth()));
		startAnimation(animation);
	}

	private void invokeListener() {
		if (state == STATE_LEFT_DRAWER_EXPANDED) {
			if (listener != null) {
				listener.onExpandLeftDrawer(this);
			}
		} else if (state == STATE_RIGHT_DRAWER_EXPANDED) {
			if (listener != null) {
				listener.onExpandRightDrawer(this);
			}
		} else if (state == STATE_COLLAPSED) {
			if (listener != null) {
				listener.onCollapse(this);
			}
		}
	}

	private void setOffset(float xOffset) {
		contentView.offsetLeftAndRight((int) (xOffset - contentView.getLeft()));
		offset = xOffset;

		// The drawer moves between its collapsed offset and its full width as the content does.
		// With width 200 and offset 100, normal gives -100 (moving with the content), reveal gives
		// 0 (fixed), and the 0.6 factor gives -40.
		if (xOffset >= 0 && leftDrawer != null) {
			float leftOffset = -getLeftDrawerWidth() + interpolateDrawerOffset(0, getLeftDrawerWidth(),
					getLeftDrawerCollapsedOffset(), getLeftDrawerWidth());
			leftDrawer.offsetLeftAndRight((int) (leftOffset - leftDrawer.getLeft()));
			leftDrawerPosition = leftOffset;
		}

		if (xOffset <= 0 && rightDrawer != null) {
			// Mirror of the left case with negative offsets: with width 200 and offset -100, the
			// normal effect places the drawer at this view's width minus 100.
			float rightOffset = getMeasuredWidth() + interpolateDrawerOffset(0, -getRightDrawerWidth(),
					getRightDrawerCollapsedOffset(), -getRightDrawerWidth());
			rightDrawer.offsetLeftAndRight((int) (rightOffset - rightDrawer.getLeft()));
			rightDrawerPosition = rightOffset;
		}

		// The drawer on the side not being shown is parked off-screen; at offset 0 both are
		// parked, which overrides the interpolated positions above.
		if (xOffset >= 0) {
			setRightDrawerOffset(0);
		}
		if (xOffset <= 0) {
			setLeftDrawerOffset(0);
		}

		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The mask covers the strip uncovered by the content, so it lies over the drawer being
		// revealed.
		if (maskColor != Color.TRANSPARENT && offset != 0) {
			int color;
			Rect maskRect;

			if (offset < 0) {
				color = interpolateMaskColor(0, -getRightDrawerWidth());
				maskRect = new Rect((int) (getMeasuredWidth() + offset), 0, getMeasuredWidth(), getMeasuredHeight());
			} else {
				color = interpolateMaskColor(0, getLeftDrawerWidth());
				maskRect = new Rect(0, 0, (int) offset, getMeasuredHeight());
			}
			maskPaint.setColor(color);
			canvas.drawRect(maskRect, maskPaint);
		}
	}

	private int interpolateMaskColor(int layoutMin, int layoutMax) {
		// Alpha falls linearly as the drawer opens: with width 200 and alpha 255, an offset of 50
		// gives 191, and full expansion gives 0.
		double percent = 1 - (double) (offset - layoutMin) / ((double) layoutMax - layoutMin);
		int a = Color.alpha(maskColor);
		int r = Color.red(maskColor);
		int g = Color.green(maskColor);
		int b = Color.blue(maskColor);
		return Color.argb((int) (a * percent), r, g, b);
	}

	private float interpolateDrawerOffset(int layoutMin, int layoutMax, int drawerOffsetMin, int drawerOffsetMax) {
		// Fraction of the full slide reached, 0 at the layout minimum and 1 at its maximum, used
		// to blend the two drawer offsets.
		double percent = (double) (offset - layoutMin) / ((double) layoutMax - layoutMin);
		return (float) (drawerOffsetMin + (drawerOffsetMax - drawerOffsetMin) * percent);
	}

	// Drawer offset while the content view is at its collapsed position, chosen by the drawer effect.
	private int getLeftDrawerCollapsedOffset() {
		return leftDrawerEffect == EFFECT_NORMAL ? 0
				: leftDrawerEffect == EFFECT_OVERLAY ? (int) (getLeftDrawerWidth() * 0.6) : getLeftDrawerWidth();
	}

	private int getRightDrawerCollapsedOffset() {
		return rightDrawerEffect == EFFECT_NORMAL ? 0
				: rightDrawerEffect == EFFECT_OVERLAY ? (int) (-getRightDrawerWidth() * 0.6) : -getRightDrawerWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isDragging = false;
			onTouchDiscarded = false;
			recognizer.startDetect(ev);
			// A tap on the content while a drawer is fully expanded is claimed at once, so
			// onTouchEvent sees the release and can collapse.
			if (hitToCollapse && offset != 0 && (offset == getLeftDrawerWidth() || offset == -getRightDrawerWidth())) {
				if (ev.getX() >= contentView.getLeft() && ev.getX() <= contentView.getRight()) {
					claimOnTouch(ev);
					return true;
				}
			}
		} else if (onTouchDiscarded || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			recognizer.continueToDetect(ev);
		}

		// No choice is made until the recognizer has a direction; after that, intercepting depends
		// on whether the gesture was claimed as a drag.
		if (recognizer.getResult() != GestureTrend.TREND_DETECTING) {
			claimOnTouchIfNeeded(ev);
			return isDragging;
		} else {
			return false;
		}
	}

	private boolean isRecognizedAsDragging(float touchX) {
		// An expanded drawer can only be dragged closed: leftward for the left drawer, rightward
		// for the right one.
		if (isLeftDrawerExpanded()) {
			return recognizer.getResult() == GestureTrend.TREND_LEFT;
		} else if (isRightDrawerExpanded()) {
			return recognizer.getResult() == GestureTrend.TREND_RIGHT;
		}
		// When collapsed, a drag must start inside an edge strip and head inward: with a width of
		// 1080 and a right strip of 90, it must start beyond x 990 and move left.
		boolean isTouchEventEnabled = (leftDrawer != null && touchX < leftDrawerEffectiveAreaWidth && recognizer.getResult() == GestureTrend.TREND_RIGHT) ||
			(rightDrawer != null && touchX > getMeasuredWidth() - rightDrawerEffectiveAreaWidth && recognizer.getResult() == GestureTrend.TREND_LEFT);
		return isTouchEventEnabled;
	}

	private void claimOnTouchIfNeeded(MotionEvent ev) {
		if (isDragging || onTouchDiscarded) {
			return;
		}
		// The decision is made once per gesture; a gesture that arrives while an animation runs is
		// never dragged.
		if (!isAnimating && isRecognizedAsDragging(ev.getX())) {
			claimOnTouch(ev);
		} else {
			onTouchDiscarded = true;
		}
	}

	private void claimOnTouch(MotionEvent ev) {
		isDragging = true;
		// Raw screen X is kept both as the move anchor and as the start point, used on release to
		// detect a tap.
		actionDownTouchX = ev.getRawX();
		touchX = ev.getRawX();
		initialMoveDirection = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			recognizer.continueToDetect(ev);
		}

		if (!isDragging) {
			// Returning true while detecting keeps the event stream coming, so a later move can
			// still be claimed.
			if (recognizer.getResult() == GestureTrend.TREND_DETECTING || onTouchDiscarded) {
				return true;
			}
			claimOnTouchIfNeeded(ev);
		}
		if (onTouchDiscarded) {
			return false;
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isDragging) {
				claimOnTouch(ev);
			} else {
				return false;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// The new offset is the old one plus the finger's raw movement since the anchor.
			float xOffset = offset + ev.getRawX() - touchX;
			int minOffset = -getRightDrawerWidth();
			int maxOffset = getLeftDrawerWidth();
			if (!slidesToOppositeDrawer) {
				// Without sliding to the opposite drawer, the first move's sign fixes the side:
				// moving right first from collapsed sets the minimum to 0, so the right drawer
				// cannot open in the same drag.
				if (initialMoveDirection == 0) {
					initialMoveDirection = (int) (xOffset - offset);
				}
				if (isLeftDrawerExpanded() || (!isRightDrawerExpanded() && initialMoveDirection > 0)) {
					minOffset = 0;
				} else if (isRightDrawerExpanded() || (!isLeftDrawerExpanded() && initialMoveDirection < 0)) {
					maxOffset = 0;
				}
			}
			if (xOffset > maxOffset) {
				xOffset = maxOffset;
			} else if (xOffset < minOffset) {
				xOffset = minOffset;
			} else {
				// The anchor moves only while unclamped. With width 200, clamped at 200 when the
				// finger was at raw 300, moving the finger to 350 and back to 340 still gives 240
				// and stays clamped; only below 300 does the content move again.
				touchX = ev.getRawX();
			}
			if (xOffset != offset) {
				setOffset(xOffset);
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			isDragging = false;
			onTouchRelease();
			// Integer raw X unchanged since the claim counts as a tap, so a collapse starts right
			// after the snap chosen above.
			if (hitToCollapse && (int) actionDownTouchX == (int) ev.getRawX()) {
				collapse();
			}
			return false;
		} else {
			return false;
		}
		return true;
	}

	private void onTouchRelease() {
		boolean willExpandLeftDrawer;
		if (isLeftDrawerExpanded()) {
			// With threshold 5 and width 200, an expanded left drawer stays open if released at
			// 195 or more; a collapsed one opens once dragged to 5.
			willExpandLeftDrawer = offset >= getLeftDrawerWidth() - thresholdDistance;
		} else {
			willExpandLeftDrawer = offset >= thresholdDistance;
		}
		boolean willExpandRightDrawer;
		if (isRightDrawerExpanded()) {
			willExpandRightDrawer = offset <= -getRightDrawerWidth() + thresholdDistance;
		} else {
			willExpandRightDrawer = offset <= -thresholdDistance;
		}
		// The left drawer is checked first, so it wins if both conditions hold.
		if (willExpandLeftDrawer) {
			expandLeftDrawer();
		} else if (willExpandRightDrawer) {
			expandRightDrawer();
		} else {
			collapse();
		}
	}
}
