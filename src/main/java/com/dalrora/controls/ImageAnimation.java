/*
 * One step in a chain of bitmap animations run by an ImageAnimationSet. On each frame it clears
 * its own target bitmap, asks the set for its input (the previous step's target, or the original
 * image), lets the subclass draw into the target for the current interpolated time, and then
 * copies the target into the set's animating image. The index fixes where the step sits in the
 * chain, and setAnimationSet must be called before frames run whenever a target image is set.
 */
package com.dalrora.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public abstract class ImageAnimation extends  Animation {
    protected ImageAnimationSet animationSet;
    public void setAnimationSet(ImageAnimationSet value) {
        animationSet=value;
    }


    private int index;
    public int getIndex(){
        return index;
    }
    public void setIndex(int value){
        index=value;
    }

    private Bitmap targetImage;
    public Bitmap getTargetImage() {
        return targetImage;
    }
    public void setTargetImage(Bitmap value) {
        targetImage=value;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Without a target image the frame draws nothing and the set's image stays as it was.
        if(targetImage!=null){
            Bitmap inputImage = animationSet.getInputImage(this);
            targetImage.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(targetImage);
            updateImage(canvas,inputImage,interpolatedTime);
            animationSet.updateAnimatingImage(targetImage);
        }
    }

    protected abstract void updateImage(Canvas canvas, Bitmap inputImage, float interpolatedTime);
}
