/*
 * Keeps a stack of items, each shown as a full-size view by an ItemsPresenter, and animates pushes
 * and pops; classes given to push(Class) become activity views hosted by StackedActivityManager.
 * Only one transition runs at a time: isAnimating blocks pops and clear, and pushes made meanwhile
 * are queued and replayed one per finished animation. A push stops the old top, adds the item,
 * animates it in, then resumes it and hides the view beneath. A pop takes items off the lists at
 * once, animates the old top out, then destroys the removed views and resumes the new top. When an
 * AnimationSpec has image animations, a scaled bitmap snapshot in an overlay ImageView is animated
 * instead of the live view.
 */
package com.dalrora.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrora.ILifeCycleView;
import com.dalrora.ItemsPresenter;
import com.dalrora.lib.UI;

import java.util.ArrayList;

/**
 * Provides view management in a stack manner, with push and pop operations.
 *
 */
@SuppressWarnings("rawtypes")
public class StackControl extends FrameLayout {

	/**
	 * Static, so it is shared by every instance; when true, pop() with one item also calls
	 * UI.pop().
	 */
	public static boolean isNewFace = false;
	
	private ItemsPresenter itemsPresenter;
	private ImageView animationImageView;
	/**
	 * When false, a stack holding one item refuses to pop it.
	 */
	private boolean popLastItem;
	/**
	 * Set when a push or pop starts and cleared only in the animation end callbacks.
	 */
	private boolean isAnimating;
	private StackedActivityManager activityManager;
	/**
	 * Holds Class objects from push(Class) and plain items from push(Object), replayed first in,
	 * first out.
	 */
	private ArrayList<Object> pendingPushes = new ArrayList<Object>();

	private AnimationSpec pushAnimationSpec;
	private AnimationSpec popAnimationSpec;

	/**
	 * Fraction of the control's size used for snapshot bitmaps: 0.5 on a 1080x1920 control gives
	 * 540x960 bitmaps.
	 */
	private double animationImageScale;
	/**
	 * Created once at the control's size at that moment and reused by later animations.
	 */
	private Bitmap viewCopyBitmap;
	private Bitmap renderBitmap;

	/**
	 * One bitmap per image-animation position in a set, grown on demand and reused.
	 */
	private ArrayList<Bitmap> imageAnimationBitmaps = new ArrayList<Bitmap>();
	
	/**
	 * Kept in step with itemsPresenter.getItems(); every change updates both at the same index.
	 */
	private ArrayList<Object> items;
	
	public StackControl(Context context) {
		super(context);
		initialize();
	}

	public StackControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
		applyAttributes(attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initialize() {
		items = new ArrayList<Object>();
		activityManager = new StackedActivityManager();
		popLastItem = true;
		animationImageScale = 0.5;
		pushAnimationSpec = new AnimationSpec();
		pushAnimationSpec.setAnimations(AnimationSpec.ANIMATION_POSITION_RIGHT_TO_LEFT);
		popAnimationSpec = new AnimationSpec();
		popAnimationSpec.setAnimations(AnimationSpec.ANIMATION_POSITION_LEFT_TO_RIGHT);
		itemsPresenter = new ItemsPresenter(getContext());
		// Each item's container fills the control, so stacked views overlap and only the top one
		// is meant to show.
		itemsPresenter.setContainerType(FrameLayout.class);
		itemsPresenter.setItemWidth(FrameLayout.LayoutParams.MATCH_PARENT);
		itemsPresenter.setItemHeight(FrameLayout.LayoutParams.MATCH_PARENT);
		// Added first, so the animation image view added later draws above every item.
		this.addView(itemsPresenter);
	}

	private void applyAttributes(AttributeSet attrs) {
	}

	public AnimationSpec getPushAnimationSpec() {
		return pushAnimationSpec;
	}

	public void setPushAnimationSpec(AnimationSpec pushAnimationSpec) {
		this.pushAnimationSpec = pushAnimationSpec;
	}

	public AnimationSpec getPopAnimationSpec() {
		return popAnimationSpec;
	}

	public void setPopAnimationSpec(AnimationSpec popAnimationSpec) {
		this.popAnimationSpec = popAnimationSpec;
	}

	/**
	 * Sets whether the last remaining item may be popped.
	 */
	public void setPopLastItem(boolean popLastItem) {
		this.popLastItem = popLastItem;
	}

	public double getAnimationImageScale() {
		return animationImageScale;
	}

	public void setAnimationImageScale(double animationImageScale) {
		this.animationImageScale = animationImageScale;
	}

	/**
	 * Gets the items in the stack.
	 */
	public Object[] getItems() {
		// A new array, so changing it does not change the stack.
		return items.toArray();
	}

	/**
	 * Pushes a activity onto the stack.
	 */
	public void push(Class<?> activityClass) {
		// Non-null when an activity of this class is already in the stack.
		View view = activityManager.getActivityView(activityClass);
		// While animating, only a class without a live view is queued; a class already present is
		// not pushed.
		if (isAnimating) {
			if (view == null) {
				System.out.println("pr1 pend");
				pendingPushes.add(activityClass);
			}
			return;
		}

		isAnimating = true;

		// An existing instance is destroyed and a new one is created on top instead of being
		// moved, and the item left on top is resumed before the push stops it again.
		if (view != null) {
			//Removes the existing instance of the activity from the stack.
			items.remove(view);
			itemsPresenter.getItems().remove(view);
			itemsPresenter.getItemsContainer().removeView(view);
			ArrayList<View> views = new ArrayList<View>();
			views.add(view);
			callOnDestroy(views);
			callOnResumeOfTopItem(false);
		}
		// Passing true keeps the isAnimating flag set above from queueing this push.
		push(activityManager.createActivity(activityClass), true);
	}

	/**
	 * Pushes an item onto the stack.
	 */
	public void push(Object item) {
		push(item, false);
	}
	
	private void push(Object item, boolean isCalledByPushingActivity) {
		if (!isCalledByPushingActivity && isAnimating == true) {
			pendingPushes.add(item);
			return;
		}
		isAnimating = true;
		// Must run before the add, while the old item is still the top.
		callOnStopOfTopItem();
		items.add(item);
		itemsPresenter.getItems().add(item);
		itemsPresenter.addView(item, items.size() - 1);

		final View view = getTopView();
		// A new view has no size until laid out, and the snapshot needs one, so the animation
		// waits for the first global layout.
		if (view.getWidth() <= 0 && view.getHeight() <= 0 && pushAnimationSpec.hasImageAnimations()) {
			//Layout is not ready.
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed first so the listener fires only once.
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					startPushAnimation();
				}
			});
			return;
		}

		startPushAnimation();
	}

	/**
	 * Pops an item from the stack.
	 */
	public void pop() {
		//Pops the activity and navigate to previous page
		if (items.size() == 1 && isNewFace == true)
			UI.pop();
		
		// Keeps all but the top: 3 items give index 1 and leave 2; with 1 item the index is -1,
		// which pops everything.
		popToIndex(items.size() - 2);
	}

	/**
	 * Pops items from the stack.
	 * 
	 * @param itemsToPop
	 *            The number of items to pop.
	 */
	public void pop(int itemsToPop) {
		// With 5 items, pop(2) gives index 2 and leaves 3.
		popToIndex(items.size() - itemsToPop - 1);
	}

	/**
	 * Pops items to the specific level.
	 * 
	 * @param remainingCount
	 *            The number of items remaining after popping.
	 */
	public void popTo(int remainingCount) {
		// popTo(1) gives index 0, keeping only the bottom item.
		popToIndex(remainingCount - 1);
	}

	/**
	 * Pops items from the stack, from the top item to the item with the class type specified here.
	 * 
	 * @param itemClass
	 *            The class type to pop to.
	 */
	public void popTo(Class<?> itemClass) {
		for (int i = 0; i <= items.size() - 1; i++) {
			// The lowest item of exactly this class wins; subclasses do not match.
			if (items.get(i).getClass().equals(itemClass)) {
				popToIndex(i);
				break;
			}
		}
	}

	/**
	 * Pops items to the specific item.
	 */
	public void popTo(Object item) {
		for (int i = 0; i <= items.size() - 1; i++) {
			// Matches by reference, not equals.
			if (items.get(i) == item) {
				popToIndex(i);
				break;
			}
		}
	}

	private void popToIndex(int index) {
		if (isAnimating || (!popLastItem && items.size() == 1)) {
			return;
		}
		// An index at or above the top leaves nothing to pop; a negative index empties the stack.
		if (items.size() == 0 || index >= items.size() - 1) {
			return;
		}
		// The item that becomes the new top is made visible before removal, so it shows under the
		// leaving view.
		if (index >= 0) {
			// This view was set GONE by hideObscuredView when the item above it was pushed.
			itemsPresenter.getView(items.get(index)).setVisibility(View.VISIBLE);
		}
		ArrayList<View> views = new ArrayList<View>();
		// Walks down from the top, so views.get(0) is always the old top view.
		for (int i = items.size() - 1; i >= index + 1; i--) {
			views.add(itemsPresenter.getView(items.get(i)));
			items.remove(i);
			itemsPresenter.getItems().remove(i);
		}
		// The views are still in the container here; each animation path detaches them.
		startPopAnimation(views);
	}

	/**
	 * Clears all the items from the stack.
	 */
	public void clear() {
		if (isAnimating)
			return;
		items.clear();
		itemsPresenter.getItems().clear();
		itemsPresenter.getItemsContainer().removeAllViews();
		activityManager.removeAllActivities();
	}

	private void hideObscuredView() {
		if (items.size() >= 2) {
			// Only the item directly beneath needs hiding; deeper ones were hidden by earlier
			// pushes.
			itemsPresenter.getView(items.get(items.size() - 2)).setVisibility(View.GONE);			
		}
	}
	
	/**
	 * Pushes the first pending item from a posted handler callback.
	 */
	private void pushFirstPendingItem() {
		System.out.println("pr1 push " + pendingPushes.size());
		if (pendingPushes.size() == 0)
			return;

		final Object item = pendingPushes.get(0);
		pendingPushes.remove(0);
		// Posting runs the push after the current callback returns, when isAnimating is already
		// false, so it is not queued again.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// Class entries go back through push(Class) so the activity view is created then.
				if (item instanceof Class) {
					push((Class)item);
				} else {
					push(item, false);
				}
			}
		});
	}

	private void startPushAnimation() {
		if (pushAnimationSpec.hasImageAnimations()) {
			startPushAnimationWithImageAnimations();
		} else {
			startPushAnimationWithoutImageAnimations();
		}
	}

	private void startPushAnimationWithImageAnimations() {
		final View view = getTopView();
		createAnimationImage(view, pushAnimationSpec.hasImageAnimations());

		// The overlay image stands in for the view, so the view stays hidden until the animation
		// ends.
		view.setVisibility(View.GONE); //View must keep invisible during the animation when the animation image shows.
		ImageAnimationSet imageAnimationSet = pushAnimationSpec.createEnterAnimationSet(getWidth(), getHeight());
		imageAnimationSet.setOriginalImage(viewCopyBitmap);
		imageAnimationSet.setAnimatingImage(renderBitmap);
		// This path runs only when hasImageAnimations is true, so renderBitmap is shown.
		animationImageView.setImageBitmap(pushAnimationSpec.hasImageAnimations() ? renderBitmap : viewCopyBitmap);
		imageAnimationSet.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The overlay is removed only on the view's next draw, so no frame is left with
				// neither the overlay nor the view.
				view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						disposeAnimationImage();
						view.setEnabled(true);
						UI.hideKeyboard();
						isAnimating = false;
						hideObscuredView();
						pushFirstPendingItem();
						return false;
					}
				});
				// Making the view visible is what leads to the pre-draw registered above.
				view.setVisibility(View.VISIBLE);
				// isCreating true skips the activity resume for the newly created activity; an
				// ILifeCycleView still gets onResume.
				callOnResumeOfTopItem(true);
			}
		});
		prepareImageAnimationSet(imageAnimationSet);
		animationImageView.startAnimation(imageAnimationSet);
	}


	private void startPushAnimationWithoutImageAnimations() {
		ImageAnimationSet imageAnimationSet = pushAnimationSpec.createEnterAnimationSet(getWidth(), getHeight());
		imageAnimationSet.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				callOnResumeOfTopItem(true);
				UI.hideKeyboard();
				isAnimating = false;
				hideObscuredView();
				pushFirstPendingItem();
			}
		});
		getTopView().startAnimation(imageAnimationSet);
	}

	private void startPopAnimation(ArrayList<View> views) {
		if (popAnimationSpec.hasImageAnimations()) {
			startPopAnimationWithImageAnimations(views);
		} else {
			startPopAnimationWithoutImageAnimations(views);
		}
	}
	
	private void startPopAnimationWithImageAnimations(final ArrayList<View> views) {
		isAnimating = true;

		//Captures the animation image before the popped views are removed.
		createAnimationImage(views.get(0), popAnimationSpec.hasImageAnimations());
		for (View view : views) {
			itemsPresenter.getItemsContainer().removeView(view);
		}
		
		ImageAnimationSet imageAnimationSet = popAnimationSpec.createLeaveAnimationSet(getWidth(), getHeight());
		imageAnimationSet.setOriginalImage(viewCopyBitmap);
		imageAnimationSet.setAnimatingImage(renderBitmap);
		animationImageView.setImageBitmap(popAnimationSpec.hasImageAnimations() ? renderBitmap : viewCopyBitmap);
		imageAnimationSet.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				disposeAnimationImage();
				callOnDestroy(views);
				callOnResumeOfTopItem(false);
				isAnimating = false;
				pushFirstPendingItem();
			}
		});
		prepareImageAnimationSet(imageAnimationSet);
		animationImageView.startAnimation(imageAnimationSet);
	}
	
	private void startPopAnimationWithoutImageAnimations(final ArrayList<View> views) {
		isAnimating = true;
		// Starts at 1: the old top stays attached to animate out over the new top, while the views
		// between are removed at once.
		for (int i = 1; i <= views.size() - 1; i++) {
			itemsPresenter.getItemsContainer().removeView(views.get(i));
		}
		ImageAnimationSet imageAnimationSet = popAnimationSpec.createLeaveAnimationSet(getWidth(), getHeight());
		imageAnimationSet.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				itemsPresenter.getItemsContainer().removeView(views.get(0));
				callOnDestroy(views);
				callOnResumeOfTopItem(false);
				isAnimating = false;
				pushFirstPendingItem();
			}
		});
		views.get(0).startAnimation(imageAnimationSet);
	}

	private void prepareImageAnimationSet(ImageAnimationSet imageAnimationSet) {
		int imageAnimationIndex = 0;
		for (Animation animation : imageAnimationSet.getAnimations()) {
			if (animation instanceof ImageAnimation) {
				// A set with two image animations uses bitmaps 0 and 1, creating any that do not
				// exist yet.
				if (imageAnimationBitmaps.size() < imageAnimationIndex + 1) {
					imageAnimationBitmaps.add(createAnimationBitmap());
				}
				ImageAnimation imageAnimation = (ImageAnimation)animation;
				imageAnimation.setTargetImage(imageAnimationBitmaps.get(imageAnimationIndex));
				imageAnimationIndex = imageAnimationIndex + 1;
			}
		}
	}
	
	private void createAnimationImage(View view, boolean createRenderBitmap) {
		if (animationImageView == null) {
			animationImageView = new ImageView(getContext());
		}
		if (viewCopyBitmap == null) {
			viewCopyBitmap = createAnimationBitmap();
		}
		if (renderBitmap == null && createRenderBitmap) {
			renderBitmap = createAnimationBitmap();
		}
		// The matrix scales the full-size view down to fit the scaled bitmap.
		Canvas c = new Canvas(viewCopyBitmap);
		if (animationImageScale != 1.0) {
			Matrix matrix = new Matrix();
			matrix.setScale((float)animationImageScale, (float)animationImageScale);
			c.setMatrix(matrix);
		}
		view.draw(c);
		// Added on each animation above the presenter; disposeAnimationImage removes it.
		this.addView(animationImageView);
	}
	
	private Bitmap createAnimationBitmap() {
		// Width and height must each be at least 1 pixel after scaling, or createBitmap throws.
		return Bitmap.createBitmap((int)(getWidth() * animationImageScale), (int)(getHeight() * animationImageScale), Bitmap.Config.ARGB_8888);
	}
	
	private void disposeAnimationImage() {
		animationImageView.setImageBitmap(null);
		removeView(animationImageView);
	}
	
	/**
	 * Gets the activity on the top of the stack, or null if the top item is not an activity.
	 */
	public Activity getTopActivity() {
		View view = getTopView();
		return view != null && activityManager.isActivityView(view) ? activityManager.getActivity(view) : null;
	}

	/**
	 * isCreating is true only after a push, when an activity view is new and is not resumed.
	 */
	private void callOnResumeOfTopItem(boolean isCreating) {
		View view = getTopView();
		if (view != null) {
			view.setEnabled(true);
			if (view instanceof ILifeCycleView) {
				((ILifeCycleView)view).onResume();
			} else if (activityManager.isActivityView(view)) {
				if (!isCreating)
					activityManager.callOnResume(view);
			}
		}
	}

	private void callOnStopOfTopItem() {
		View view = getTopView();
		if (view != null) {
			// A covered item is disabled; callOnResumeOfTopItem enables it again when it returns
			// to the top.
			view.setEnabled(false);
			if (view instanceof ILifeCycleView) {
				((ILifeCycleView)view).onStop();
			} else if (activityManager.isActivityView(view)) {
				activityManager.callOnPause(view);
			}
		}
	}

	private void callOnDestroy(ArrayList<View> views) {
		// Goes backwards through the list, so the deepest removed item is destroyed first and the
		// old top last.
		for (int i = views.size() - 1; i >= 0; i--) {
			View view = views.get(i);
			if (view instanceof ILifeCycleView) {
				((ILifeCycleView)view).onDestroy();
			} else if (activityManager.isActivityView(view)) {
				activityManager.destroyActivity(view);
			}
		}
	}

	/**
	 * Gets current top view in the container.
	 */
	public View getTopView() {
		return items.size() > 0 ? itemsPresenter.getView(items.get(items.size() - 1)) : null;
	}
	
	/**
	 * Empty start and repeat handlers, so each listener here only overrides onAnimationEnd.
	 */
	abstract class AnimationAdapter implements Animation.AnimationListener {
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
}
