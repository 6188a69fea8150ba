/*
 * Image view that takes the width offered by its parent and sets its height to keep the drawable's
 * aspect ratio, falling back to normal measuring when no drawable is set.
 */
package cn.zallelin.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ResizeImageView extends ImageView {
    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // set the height to be (w/width of image)*height
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 and a 400x200 drawable give ceil(150.0) = 150; fractional heights
            // round up.
            int h = (int) Math.ceil(((float) w * (float) d.getIntrinsicHeight()) / (float) d.getIntrinsicWidth());
            setMeasuredDimension(w, h);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
