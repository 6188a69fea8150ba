/*
 * Builds enter and leave animation sets for a view of a given size. Each chosen position or size
 * key becomes a translate or scale animation. The configured ImageAnimation objects are then
 * appended in reverse order, each with its index and a back-reference to the new set. One duration
 * is applied to the whole set. Width and height must be the view's pixel size, since every offset
 * and pivot is computed from them.
 */
package com.dalrora.controls;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationSpec {
	public final static int ANIMATION_POSITION_LEFT_TO_RIGHT = 0;
	public final static int ANIMATION_POSITION_RIGHT_TO_LEFT = 1;
	public final static int ANIMATION_POSITION_TOP_TO_BOTTOM = 2;
	public final static int ANIMATION_POSITION_BOTTOM_TO_TOP = 3;

	public final static int ANIMATION_SIZE = 4;

	/**
	 * Keys from the ANIMATION_ constants; empty by default, so a set then holds only image
	 * animations.
	 */
	private int[] animations = new int[0];
	private ImageAnimation[] imageAnimations = new ImageAnimation[0];
	/**
	 * The default of 0.25 s becomes 250 ms for every set.
	 */
	private double durationInSeconds = 0.25;

	public void setAnimations(int... animations) {
		this.animations = animations;
	}

	public void SetImageAnimations(ImageAnimation... imageAnimations) {
		this.imageAnimations = imageAnimations;
	}

	public void setDurationInSeconds(double durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	/**
	 * The cast truncates, so 0.0015 s gives 1 ms and anything under 0.001 s gives 0.
	 */
	private int getDurationInMelliseconds() {
		return (int) (1000 * durationInSeconds);
	}

	public boolean hasImageAnimations() {
		return imageAnimations.length > 0;
	}

	public ImageAnimationSet createEnterAnimationSet(int width, int height) {
		ImageAnimationSet animationSet = new ImageAnimationSet(true);
		for (int key : animations) {
			Animation animation = getEnterAnimation(key, width, height);
			animationSet.addAnimation(animation);
		}
		addImageAnimations(width, height, animationSet);
		// Set after all children are added, so this is the last duration applied to the set.
		animationSet.setDuration(getDurationInMelliseconds());
		return animationSet;
	}

	public ImageAnimationSet createLeaveAnimationSet(int width, int height) {
		ImageAnimationSet animationSet = new ImageAnimationSet(true);
		for (int key : animations) {
			Animation animation = getLeaveAnimation(key, width, height);
			animationSet.addAnimation(animation);
		}

		addImageAnimations(width, height, animationSet);
		animationSet.setDuration(getDurationInMelliseconds());
		return animationSet;
	}

	/**
	 * The same ImageAnimation instances go into every set this spec creates, so their set
	 * reference and index point at the set built most recently.
	 */
	private void addImageAnimations(int width, int height, ImageAnimationSet animationSet) {
		animationSet.setWidth(width);
		animationSet.setHeight(height);

		// Walks from the last element down, so three image animations are added as indices 2, 1,
		// 0.
		for (int i = imageAnimations.length - 1; i >= 0; i--) {
			ImageAnimation ia = imageAnimations[i];
			animationSet.addAnimation(ia);
			ia.setIndex(i);
			ia.setAnimationSet(animationSet);
		}
	}

	/**
	 * Enter animations start off-screen on the named side and end at the view's own position; a
	 * key outside the five constants returns null.
	 */
	private Animation getEnterAnimation(int animationType, int width, int height) {
		Animation animation = null;
		switch (animationType) {
			case ANIMATION_POSITION_LEFT_TO_RIGHT:
				// With width 300 this moves from x = -300 to 0, sliding in from the left.
				animation = new TranslateAnimation(-width, 0, 0, 0);
				break;
			case ANIMATION_POSITION_RIGHT_TO_LEFT:
				animation = new TranslateAnimation(width, 0, 0, 0);
				break;
			case ANIMATION_POSITION_TOP_TO_BOTTOM:
				animation = new TranslateAnimation(0, 0, -height, 0);
				break;
			case ANIMATION_POSITION_BOTTOM_TO_TOP:
				animation = new TranslateAnimation(0, 0, height, 0);
				break;
			// Grows from nothing to full size about the centre; integer division makes a 301 by
			// 201 view pivot at (150, 100).
			case ANIMATION_SIZE:
				animation = new ScaleAnimation(
					0.0f, 1.0f,
					0.0f, 1.0f,
					width / 2, height / 2
				);
				break;
		}
		return animation;
	}

	/**
	 * Mirrors the enter case: each animation starts at the view's position and ends off-screen on
	 * the opposite side, or shrinks to zero for ANIMATION_SIZE.
	 */
	private Animation getLeaveAnimation(int animationType, int width, int height) {
		Animation animation = null;
		switch (animationType) {
			case ANIMATION_POSITION_LEFT_TO_RIGHT:
				// With width 300 this ends at x = 300, leaving toward the right.
				animation = new TranslateAnimation(0, width, 0, 0);
				break;
			case ANIMATION_POSITION_RIGHT_TO_LEFT:
				animation = new TranslateAnimation(0, -width, 0, 0);
				break;
			case ANIMATION_POSITION_TOP_TO_BOTTOM:
				animation = new TranslateAnimation(0, 0, 0, height);
				break;
			case ANIMATION_POSITION_BOTTOM_TO_TOP:
				animation = new TranslateAnimation(0, 0, 0, -height);
				break;
			case ANIMATION_SIZE:
				animation = new ScaleAnimation(
					1.0f, 0.0f,
					1.0f, 0.0f,
					width / 2, height / 2
				);
				break;
		}
		return animation;
	}
}
