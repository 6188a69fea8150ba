/*
 * Lays pages side by side in a horizontal LinearLayout and scrolls them by setting the first
 * page's left margin to the offset. While dragging between pages, the incoming page is hidden and
 * replaced by a bitmap snapshot in an ImageView added at index 0 of PageScrollView, behind the
 * container. The snapshot is scaled about the center by how far the drag has gone toward that
 * page. At an exact page boundary the snapshot is removed and the real page is shown again.
 */
package com.dalrora.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageScrollViewLayeredLayout extends PageScrollViewLayout {
	private int width;
	private int height;
	private LinearLayout container;

	private View animatingView;
	private int animatingIndex;
	private ImageView shadowImageView;
	private Bitmap shadowImage;

	@Override
	public ViewGroup createPageContainer(Context context) {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		return container;
	}

	@Override
	public void perfformInitialLayout(int width, int height) {
		this.width = width;
		this.height = height;
		for (int i = 0; i <= container.getChildCount() - 1; i++) {
			View childAt = container.getChildAt(i);
			LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) childAt
					.getLayoutParams();
			vp.width = width;
			vp.height = height;
			container.updateViewLayout(childAt, vp);
		}
	}

	@Override
	public void setOffset(int offset, boolean isDragging) {
		// Shifting only the first child's left margin pulls every later child in the LinearLayout
		// along with it.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getChildAt(0)
				.getLayoutParams();
		lp.leftMargin = offset;
		container.getChildAt(0).setLayoutParams(lp);

		if (isDragging) {
			// With floor, pageIndex is the page whose left edge is at or left of the viewport. For
			// example, width 1000 and offset -1300 give pageIndex 1 and percentage 0.3.
			int pageIndex = (int) Math.floor(-(double) offset / width);
			if (-width * pageIndex == offset) {
				// At an exact page edge the hidden page is shown again and the snapshot dropped.
				// Resetting animatingIndex to 0 makes the next drag take a fresh snapshot, since
				// snapshot indexes are always at least 1.
				if (animatingView != null)
					animatingView.setVisibility(View.VISIBLE);
				removeShadowImage();
				animatingIndex = 0;
			} else {
				double percentage = -(double) (width * pageIndex + offset)
						/ width;
				if (percentage < 0) {
					pageIndex--;
					percentage++;
				}
				if (pageIndex < container.getChildCount() - 1)
					createShadowImageIfNeeded(pageIndex + 1);
				ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) shadowImageView
						.getLayoutParams();
				// The snapshot grows with the drag and stays centred. For example, 0.3 of a 1000
				// by 2000 page gives 300 by 600 at margins 350 and 700.
				lp1.width = (int) (width * percentage);
				lp1.height = (int) (height * percentage);
				lp1.leftMargin = (int) ((width - width * percentage) / 2);
				lp1.topMargin = (int) ((height - height * percentage) / 2);
				shadowImageView.setLayoutParams(lp1);
			}
		}
	}

	private void removeShadowImage() {
		// The bitmap is recycled and the ImageView detached, but the ImageView itself is kept for
		// reuse.
		if (shadowImage != null && !shadowImage.isRecycled())
			shadowImage.recycle();
		if (shadowImageView != null)
			((ViewGroup) container.getParent()).removeView(shadowImageView);
	}

	private void createShadowImageIfNeeded(int index) {
		// A new snapshot is taken only when the target page changes; the previously hidden page is
		// made visible first.
		if (animatingIndex != index) {
			if (animatingView != null)
				animatingView.setVisibility(View.VISIBLE);
			animatingIndex = index;
			animatingView = container.getChildAt(animatingIndex);
			// 截图
			removeShadowImage();

			// The snapshot is taken before the page is hidden further down. It requires the page
			// to have a non-zero size, since createBitmap rejects zero dimensions.
			shadowImage = renderViewToImage(animatingView);
			if (shadowImageView == null) {
				shadowImageView = new ImageView(container.getContext());
				shadowImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			shadowImageView.setImageBitmap(shadowImage);

			PageScrollView pageScrollView = (PageScrollView) container
					.getParent();
			// The flag keeps PageScrollView's hierarchy listener from moving the ImageView into
			// the page container.
			pageScrollView.setAddingBottomView();
			pageScrollView.addView(shadowImageView, 0);
			if (animatingView != null)
				animatingView.setVisibility(View.INVISIBLE);
		}
	}

	private Bitmap renderViewToImage(View view) {
		// A full-size ARGB_8888 bitmap is created; removeShadowImage recycles it.
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		return returnedBitmap;
	}

	@Override
	public void dragComplete() {
	}

}
