/*
 * A horizontally swiping image viewer that reuses three full-size pages placed one width apart,
 * showing the previous, current and next image of a list that wraps around. onInterceptTouchEvent
 * asks a gesture recognizer whether a touch is a horizontal drag; once it claims the drag,
 * onTouchEvent shifts all pages by a common offset and then hands off to offsetAnimation, which
 * moves them to rest or one full width away. When a page change ends, the three page references
 * rotate, the index moves, images are reassigned and a relayout returns the pages to their base
 * positions. A thin bar at the bottom shows the position while sliding and then fades out.
 */
package com.dalrora.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dalrora.StorageSize;
import com.dalrora.controls.GestureTrendRecognizer;

import java.util.ArrayList;

public class ImageGallery extends ViewGroup {
	
	private GestureTrendRecognizer recognizer = GestureTrendRecognizer.getInstance();
	
	// 用户触摸位置的横坐标，初始值为第一次触摸下去时的坐标，后续跟随触摸点变化
	private float x;
	
	// 显示的图片和左、中、右界面
	private ArrayList<ImageSource> images;
	/**
	 * Index into images of the picture on the center page, or -1 while the list is empty.
	 */
	private int currentIndex;
	/**
	 * These references are rotated as the user pages, so each name stands for a role, not a fixed
	 * child view.
	 */
	private ImageGalleryPage leftCell, pivotCell, rightCell;
	/**
	 * Base left edges recorded in onLayout; setOffset positions every page relative to them.
	 */
	private int leftCellLeft, pivotCellLeft, rightCellLeft;
	
	// 触摸时是否需要滚动图片和当前滚动的偏移量
	private boolean isDragging;
	/**
	 * offset is the shared horizontal shift of all pages in pixels, positive when the left page
	 * slides into view; targetOffset is where offsetAnimation ends: 0, +width or -width.
	 */
	private float offset, targetOffset;
	private Animation offsetAnimation;
	
	// 动画开始后置为true，必须等手指重新按下后才能进行下一次拖动
	private boolean requireTouchUp;
	
	// true: 本次触摸已放弃，不再拖动图片
	// false: 本次触摸仍可能被用于拖动图片
	private boolean isTouchDiscarded;
	
	// 是否禁用划动中途自动切换图片
	private boolean isSticky;
	
	// 是否正在滚动图片，滚动期间显示滚动条
	private boolean isSliding;
	
	// 滚动条高度
	private int scrollBarHeight;
	
	// 滚动条的颜色
	private Drawable scrollBarDrawable;
	// 滚动条的透明度
	private float fadingScrollBarAlpha;
	private Animation drawFadingScrollBarAnimation;
	
	// 手指水平划动的最小间矩，只有越过它才能切换图片
	private int slideThreshold;
	
	
	
	public ImageGallery(Context context) {
		super(context);
		initialize();
	}
	
	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}
	
	
	
	/**
	 * When images is non-empty, value must lie in [0, images.size()), because showCurrentImage
	 * indexes with it directly.
	 */
	public void setCurrentIndex(int value) {
		currentIndex = value;
		if (images.size() > 0) showCurrentImage();
	}
	
	public void setSticky(boolean value) {
		isSticky = value;
	}
	
	/**
	 * Applied to all three pages because any of them can later become the center page.
	 */
	public void setMaxImageSize(StorageSize size) {
		leftCell.getImagePreview().setMaxImageSize(size);
		pivotCell.getImagePreview().setMaxImageSize(size);
		rightCell.getImagePreview().setMaxImageSize(size);
	}
	
	public void setPlayGif(boolean value) {
		leftCell.getImagePreview().setPlayGif(value);
		pivotCell.getImagePreview().setPlayGif(value);
		rightCell.getImagePreview().setPlayGif(value);
	}
	
	public void setScrollBarHeight(int value) {
		scrollBarHeight = value;
	}
	
	public void setSlideThreshold(int value) {
		slideThreshold = value;
	}
	
	/**
	 * The list is kept by reference; a kept index is reduced modulo the new size (index 7 with 5
	 * images becomes 2), and -1 becomes 0.
	 */
	public void setImages(ArrayList<ImageSource> value) {
		images = value;
		if (images.size() > 0) {
			if (currentIndex == -1) currentIndex = 0;
			else currentIndex = currentIndex % images.size();
			showCurrentImage();
		} else currentIndex = -1;
	}
	
	
	
	private void initialize() {
		images = new ArrayList<ImageSource>();
		isSliding = false;
		isSticky = false;
		// Both values are compared with raw pixel coordinates.
		slideThreshold = 40;
		scrollBarHeight = 5;
		scrollBarDrawable = new ColorDrawable(Color.DKGRAY);
		currentIndex = -1;
		
		offsetAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Each frame starts from the already moved offset, so it covers the given fraction
				// of the remaining gap and lands exactly on targetOffset when interpolatedTime
				// reaches 1.
				setOffset((int) (offset + (targetOffset - offset) * interpolatedTime));
				if (interpolatedTime == 1) {
					// A negative target means the right page now fills the view, so it takes the
					// center role and the pages are refilled around the next image.
					if (targetOffset < 0) {
						// 当画面移动到右界面后，需要交换各界面的显示位置和它们显示的图片
						swapWithNextPage();
						currentIndex = getNextIndex();
						showCurrentImage();
					} else if (targetOffset > 0) {
						// 当画面移动到左界面后，需要交换各界面的显示位置和它们显示的图片
						swapWithPreviousPage();
						currentIndex = getPreviousIndex();
						showCurrentImage();
					} else setOffset(0);
					// The fade starts only after the slide ends; isSliding stays true until the
					// fade finishes.
					clearAnimation();
					drawFadingScrollBar();
				}
			}
		};
		
		// 滚动条渐隐效果
		drawFadingScrollBarAnimation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// Ending here turns isSliding off, which stops drawScrollBar and lets
				// onInterceptTouchEvent accept touches again.
				if (interpolatedTime == 1) {
					isSliding = false;
					clearAnimation();
				}
				fadingScrollBarAlpha = 1 - interpolatedTime;
				invalidate();
			}
		};
		drawFadingScrollBarAnimation.setDuration(400);
		
		leftCell = new ImageGalleryPage(getContext());
		pivotCell = new ImageGalleryPage(getContext());
		rightCell = new ImageGalleryPage(getContext());
		addView(leftCell);
		addView(pivotCell);
		addView(rightCell);
	}
	
	private void setOffset(float value) {
		offset = value;
		
		// 使用offsetLeftAndRight移动每个界面
		leftCell.offsetLeftAndRight((int)(leftCellLeft + offset -  leftCell.getLeft()));
		pivotCell.offsetLeftAndRight((int)(pivotCellLeft + offset - pivotCell.getLeft()));
		rightCell.offsetLeftAndRight((int)(rightCellLeft + offset -  rightCell.getLeft()));
	}
	
	// 显示当前图片，并显示它前后两张图片（如果有的话）
	private void showCurrentImage() {
		// With one image only the center page is filled; with two, next and previous are the same
		// index, so both side pages show the other image.
		images.get(currentIndex).showInImagePreview(pivotCell);
		if (images.size() > 1) {
			images.get(getNextIndex()).showInImagePreview(rightCell);
			images.get(getPreviousIndex()).showInImagePreview(leftCell);
		}
	}
	
	// 返回当前位置+1的索引号，如果它大于最后位置，则返回0
	private int getNextIndex() {
		int index = currentIndex + 1;
		// With 3 images, index 2 gives 3, which wraps to 0.
		if (index > images.size() - 1) index = index - images.size();
		return index;
	}
	
	// 返回当前位置-1的索引号，如果它小于0则返回最大的索引号
	private int getPreviousIndex() {
		int index = currentIndex - 1;
		// With 4 images, index 0 gives -1, which wraps to 3.
		if (index < 0) index = index + images.size();
		return index;
	}
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		// The bar is drawn after the children so it lies over them.
		super.dispatchDraw(canvas);
		drawScrollBar(canvas);
	}
	
	private void drawScrollBar(Canvas canvas){
		if (isSliding) {
			// The bar is one n-th of the width and follows the offset: width 1000, 4 images, index
			// 1, offset -200 gives left (1000+200)/4 = 300 and width 250; the 5 px minimum keeps
			// it visible with many images.
			int left = (int)(((float) getWidth() * currentIndex - offset) / images.size());
			int width = Math.max(5, getWidth() / images.size());
			scrollBarDrawable.setBounds(left, getHeight() - scrollBarHeight, left + width, getHeight());
			scrollBarDrawable.setAlpha((int)(255 * fadingScrollBarAlpha));	// 滚动条渐隐效果
			scrollBarDrawable.draw(canvas);
		}
	}
	
	// 仅在有图片、中间图片非缩放状态且非滚动状态时才考虑拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (images.size() == 0) return false;
		
		// A zoomed center image keeps its own touches, and no new drag starts while a slide or
		// fade is running.
		if (pivotCell.getImagePreview().isImageScaled() || isSliding) return false;
		
		// ACTION_DOWN begins a gesture: flags reset, the bar becomes opaque, and the recognizer
		// starts over.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			isDragging = false;
			requireTouchUp = false;
			isTouchDiscarded = false;
			fadingScrollBarAlpha = 1;
			recognizer.startDetect(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			isDragging = false;
		} else if (isTouchDiscarded) return false;
		else if (event.getAction() == MotionEvent.ACTION_CANCEL) return false;
		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			recognizer.continueToDetect(event);
		}
		
		// While the recognizer reports 5, the touch is left to the child views.
		if (recognizer.getResult() == 5) return false;
		
		// 开始拖动时才拦截这个手势
		claimOnTouchIfNeeded(event);
		// Once this returns true, the rest of the gesture goes to onTouchEvent.
		return isDragging;
	}
	
	// 识别结果为1或2时开始拖动图片，其它结果放弃本次触摸
	private void claimOnTouchIfNeeded(MotionEvent event) {
		// The decision is made only once per gesture.
		if (isDragging || isTouchDiscarded) return;
		
		if (recognizer.getResult() == 1 ||
			recognizer.getResult() == 2) {
			// Recording x here makes the first move measure from the point where the drag was
			// claimed.
			x = event.getX();
			isDragging = true;
		} else isTouchDiscarded = true;
	}
	
	// 记录手指移动的间距，超过最小间矩后切换图片
	// 第二根手指加入进来时，滑回原位并放弃本次触摸
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			recognizer.continueToDetect(event);
		}
		if (recognizer.getResult() == 5) return true;

		if (isTouchDiscarded) return true;
		
		claimOnTouchIfNeeded(event);
		
		if (isTouchDiscarded) return false;
		
		// A second finger cancels paging: the pages slide back and the touch is given up.
		if (event.getPointerCount() == 2) {
			slideBack();
			isTouchDiscarded = true;
			return false;
		}
		
		// 动画开始后禁止继续拖动，需等手指重新按下
		if (!isDragging || requireTouchUp) return false;

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The first move away from rest turns the scroll bar on.
			if (offset == 0) {
				isSliding = true;
				invalidate();
			}
			
			// x holds the previous event's X, so each move adds only the change since then.
			float newOffset = offset + event.getX() - x;
			setOffset(newOffset);
			// Unless sticky, crossing the threshold mid-drag starts the page change at once;
			// animateOffset sets requireTouchUp, so later moves in this gesture are ignored.
			if (!isSticky && offset > slideThreshold) slideToPreviousImage();
			else if (!isSticky && offset < -slideThreshold) slideToNextImage();
			x = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			isDragging = false;
			// In sticky mode the page change is decided only here, on release.
			if (offset > slideThreshold) slideToPreviousImage();
			else if (offset < -slideThreshold) slideToNextImage();
			else slideBack();
		}
		
		return true;
	}
	
	// 主要用于测量本控件大小，和调整里面三个界面大小为本控件大小
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Each page is sized exactly to this view, so an unbounded dimension cannot be used.
		if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED)
			throw new IllegalStateException("UNSPECIFIED");
		
		// 调整以下界面大小为本控件大小
		leftCell.measure(MeasureSpec.EXACTLY + widthSize, MeasureSpec.EXACTLY + heightSize);
		pivotCell.measure(MeasureSpec.EXACTLY + widthSize, MeasureSpec.EXACTLY + heightSize);
		rightCell.measure(MeasureSpec.EXACTLY + widthSize, MeasureSpec.EXACTLY + heightSize);
		
		setMeasuredDimension(widthSize, heightSize);
	}
	
	// 调整所有子界面位置，左界面在最左边，中界面在中间，右界面在最右面，相邻的界面前后相接。
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		leftCell.layout(-width, 0, 0, height);
		pivotCell.layout(0, 0, width, height);
		rightCell.layout(width, 0, width * 2, height);
		
		// 记住三个界面的Left位置，当发生移动时，Left位置也会跟着移动
		// 恢复到Layout位置后，恢复到这个位置
		leftCellLeft = leftCell.getLeft();
		pivotCellLeft = pivotCell.getLeft();
		rightCellLeft = rightCell.getLeft();
		// A layout during a drag or animation snaps the pages back to rest.
		if (offset != 0) setOffset(0);
	}



	// 滑动到上一图片，继续显示上一幅图片，当前幅中间图片滑动到最右边
	private void slideToPreviousImage() {
		// A positive full width shifts every page right until the left page fills the view.
		animateOffset(getWidth());
	}
	
	// 滑动到下一图片，继续显示下一幅图片，当前幅中间图片滑动到最左边
	private void slideToNextImage() {
		animateOffset(- getWidth());
	}
	
	// 滑动回原来的位置
	private void slideBack() {
		animateOffset(0);
	}
	
	// 移动位置，动画时长与移动距离成正比
	private void animateOffset(int targetOffset) {
		this.targetOffset = targetOffset;
		// Blocks further dragging until the next ACTION_DOWN clears it.
		requireTouchUp = true;
		// Cancels a running fade or offset animation before the new slide starts.
		clearAnimation();
		// A full width takes 200 ms: offset -60 moving to -1000 on width 1000 takes 940/1000*200 =
		// 188 ms.
		offsetAnimation.setDuration((int)(Math.abs(targetOffset - offset) / getWidth() * 200.0f));
		startAnimation(offsetAnimation);
	}
	
	// 滚动条渐隐
	private void drawFadingScrollBar() {
		clearAnimation();
		startAnimation(drawFadingScrollBarAnimation);
	}
	
	// 交换各界面位置，右界面成为中间界面
	private void swapWithNextPage() {
		// The old left page becomes the right one; offset 0 and requestLayout let onLayout place
		// the pages at their base positions, and showCurrentImage then refills them.
		ImageGalleryPage tmpPivotCell = pivotCell;
		ImageGalleryPage tmpLeftCell = leftCell;
		ImageGalleryPage tmpRightCell = rightCell;

		pivotCell = tmpRightCell;
		leftCell = tmpPivotCell;
		rightCell = tmpLeftCell;
		
		offset = 0;
		requestLayout();
	}
	
	// 交换各界面位置，左界面成为中间界面
	private void swapWithPreviousPage() {
		// The old right page becomes the left one, to be refilled with the new previous image.
		ImageGalleryPage tmpPivotCell = pivotCell;
		ImageGalleryPage tmpLeftCell = leftCell;
		ImageGalleryPage tmpRightCell = rightCell;
		
		pivotCell = tmpLeftCell;
		rightCell = tmpPivotCell;
		leftCell = tmpRightCell;
		
		offset = 0;
		requestLayout();
	}
	
	
	
	/**
	 * Each source pushes its picture into a page, either from a local path or from a URL handed to
	 * the page's download.
	 */
	public static abstract class ImageSource {
		public abstract void showInImagePreview(ImageGalleryPage cell);
		
		public static ImageSource fromFile(String filePath) {
			return new LocalFileImageSource(filePath);
		}
		
		public static ImageSource fromUrl(String url, String extension) {
			return new RemoteFileImageSource(url, extension);
		}
	}
	
	static class RemoteFileImageSource extends ImageSource {
		private String url, extension;
		
		public RemoteFileImageSource(String url, String extension) {
			this.url = url;
			this.extension = extension;
		}
		
		@Override
		public void showInImagePreview(ImageGalleryPage imagePreview) {
			imagePreview.setImageUrl(url, extension);
		}
	}
	
	static class LocalFileImageSource extends ImageSource {
		private String filePath;
		
		public LocalFileImageSource(String filePath) {
			this.filePath = filePath;
		}
		
		@Override
		public void showInImagePreview(ImageGalleryPage imagePreview) {
			imagePreview.setImageFilePath(filePath);
		}
	}
}
