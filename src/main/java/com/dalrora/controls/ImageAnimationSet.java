/*
 * Holds the images shared by a chain of ImageAnimation steps: an original bitmap, and an animating
 * bitmap that the displayed image is drawn into. Each step finds its input through getInputImage
 * by index, so step n reads what step n-1 drew. Each step also pushes its frame into the animating
 * bitmap through updateAnimatingImage, so the animating bitmap ends up holding whatever step drew
 * last.
 */
package com.dalrora.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * 用于动态更新图片的动画集合
 */
public class ImageAnimationSet extends AnimationSet {
    private Bitmap originalImage;
    public Bitmap getOriginalImage() {
        return originalImage;
    }
    public void setOriginalImage(Bitmap value) {
        originalImage=value;
    }

    private Bitmap animatingImage;
    public Bitmap getAnimatingImage() {
        return animatingImage;
    }
    public void setAnimatingImage(Bitmap value) {
        animatingImage=value;
        // Assigning a bitmap here copies the original into it at once, so the original image
        // should be set before this one.
        if(animatingImage!=null){
            this.updateAnimatingImage(originalImage);
        }
    }


    protected int width;
    public int getWidth() {
        return width;
    }
    public void setWidth(int value) {
        width=value;
    }

    protected int height;
    public int getHeight() {
        return height;
    }
    public void setHeight(int value) {
        height=value;
    }
    public ImageAnimationSet(boolean shareInterpolator) {
        super(shareInterpolator);
    }


    //输入图片为上一个动画的目标图片 没有则为原图
    public Bitmap getInputImage(ImageAnimation animation) {
        Bitmap inputImage = originalImage;

        // Example: step 2 takes step 1's target; step 0 looks for index -1, finds none and keeps
        // the original. If the matching step has no target yet, null is returned.
        for (Animation a : getAnimations()) {
            if (a instanceof ImageAnimation) {
                ImageAnimation ia = (ImageAnimation) a;
                if (ia.getIndex() == animation.getIndex() - 1) {
                    inputImage = ia.getTargetImage();
                    break;
                }
            }
        }
        return inputImage;
    }

    public void updateAnimatingImage(Bitmap bitmap) {
        // Clearing first keeps old pixels from showing through transparent parts of the new frame;
        // the bitmap is drawn unscaled at the top-left.
        animatingImage.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(animatingImage);
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
