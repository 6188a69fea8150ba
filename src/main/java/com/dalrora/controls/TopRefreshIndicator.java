/*
 * A header shown above a pull-to-refresh list, with an arrow image, a prompt label, a last-update
 * time and a progress spinner. It has three looks: idle with the arrow pointing down, rotated with
 * the arrow turned once the user has pulled far enough, and loading with only the spinner and
 * label. The isRotated and isProgressBarShown flags record the current look, so callers can query
 * it and repeated calls do not restart the animations.
 */
package com.dalrora.controls;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrora.R;

import java.util.Date;

public class TopRefreshIndicator extends LinearLayout {
	private TextView textView;
	private ImageView imageView;
	private ProgressBar progressBar;
	private TextView lastUpdateTimeTextView;
	private boolean isRotated;
	private boolean isProgressBarShown;
	
	public TopRefreshIndicator(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		inflater.inflate(R.layout.top_refresh_indicator, this);
		imageView = (ImageView)findViewById(R.id.imageView);
        textView = (TextView)findViewById(R.id.textView);
        lastUpdateTimeTextView = (TextView)findViewById(R.id.lastUpdateTimeTextView);
        
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pull_down_arrow));

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        // Starts in the idle look, which also stamps the current time as the last update.
        showProgressBar(false);
	}
	
	public boolean getIsRotated() {
		return isRotated;
	}
	
	public void rotateArrow() {
		// The guard makes repeated calls during a drag run the animation only once.
		if (!isRotated) {
			isRotated = true;
	        rotateImageView(0, 180);
	        textView.setText("松开刷新");
		}
	}
	
	public void revertBack(boolean animated) {
		if (isRotated) {
			isRotated = false;
			// When animated is false, the final angle is set at once with no transition.
			if (animated)
				rotateImageView(180, 0);
			else
				setImageViewAngle(0);
	        textView.setText("下拉刷新");
		}
	}
	
	public boolean getIsProgressBarShown() {
		return isProgressBarShown;
	}
	
	public void showProgressBar(boolean value) {
		if (value) {
			isProgressBarShown = true;
			imageView.setVisibility(View.GONE);
			textView.setText("更新中...");
			lastUpdateTimeTextView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
		} else {
			isProgressBarShown = false;
			imageView.setVisibility(View.VISIBLE);
			textView.setText("Pull to update");
			// Each switch back to idle restamps the time, so the label shows when loading last
			// ended.
			lastUpdateTimeTextView.setText("上一次更新时间: " + getCurrentTime());
			lastUpdateTimeTextView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressBar.setIndeterminate(false);
		}
	}
	
	private static String getCurrentTime() {
		Date date = new Date();
		// The Date getters are offset: the year counts from 1900 and the month from 0, hence the
		// additions. %2d pads with a space, so 9 hours, 5 minutes and 3 seconds shows as " 9: 5:
		// 3".
		return String.format("%s-%s-%s %2d:%2d:%2d", date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
	}
	
	private void setImageViewAngle(int angle) {
		Matrix matrix = new Matrix();
        // The MATRIX scale type is needed for the image matrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX); 
    	// Rotates about the view's centre, using its current laid-out size.
    	matrix.postRotate(angle, imageView.getWidth() / 2, imageView.getHeight() / 2);
    	imageView.setImageMatrix(matrix);
	}
	
	private void rotateImageView(final int fromAngle, final int toAngle) {
        // The pivot is half of the view's own width and height, and the animation lasts 90 ms.
        RotateAnimation animation = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        animation.setDuration(90);
        animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation alone does not keep its end state, so the final angle is written
				// to the matrix when it ends; without this the arrow would jump back.
				setImageViewAngle(toAngle);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
        });
        
        imageView.startAnimation(animation);  
	}
	
	public int getImageHeight() {
		// Assumes the drawable is a BitmapDrawable, as set by setImageBitmap in the constructor.
		return ((BitmapDrawable)imageView.getDrawable()).getBitmap().getHeight();
	}
}
