/*
 * A FrameLayout button made of an image and a text label, inflated from one of two layouts: image
 * on top by default, or image on the left when the imageLocation attribute is "left". It keeps two
 * drawables, a normal one and a selected one. The ISelectable calls and setIsSelected choose which
 * one the image view shows, and each drawable setter refreshes the image view straight away. Text,
 * text color and both images can also come from XML attributes.
 */
package com.dalrora.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;

public class ImageButton extends FrameLayout implements ISelectable {

    private ImageView imageView;
    private TextView textView;
    private Drawable selectedImageDrawable;
    private Drawable imageDrawable;
    private String text;

    public ImageButton(Context context) {
        super(context);
        // Buttons made in code always use the image-on-top layout.
        this.initialize(R.layout.image_button_image_location_top);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zsb_ImageButton);
        int layoutResourceID = R.layout.image_button_image_location_top;
        String imageLocation = a.getString(R.styleable.zsb_ImageButton_zsb_imageLocation);
        // Any other value, including a missing attribute, keeps the top layout.
        if ("left".equals(imageLocation)) {
            layoutResourceID = R.layout.image_button_image_location_left;
        }
        // Must run before applyAttributes, because the setters it calls use the image and text
        // views found in the inflated layout.
        this.initialize(layoutResourceID);

        this.applyAttributes(a);
        a.recycle();
    }

    private void initialize(int layoutResourceID) {
        ViewExtensions.loadLayout(this, layoutResourceID);
        this.imageView = (ImageView) findViewById(R.id.imageView);
        this.textView = (TextView) findViewById(R.id.textView);
    }

    private void applyAttributes(TypedArray a) {
        this.setImageDrawable(a.getDrawable(R.styleable.zsb_ImageButton_zsb_image));
        this.setSelectedImageDrawable(a.getDrawable(R.styleable.zsb_ImageButton_zsb_selectedImage));
        this.setText(a.getString(R.styleable.zsb_ImageButton_zsb_text));
        // The attribute defaults to transparent, and a color equal to Color.TRANSPARENT is treated
        // as unset, so the layout's own text color stays.
        int textColor = a.getInt(R.styleable.zsb_ImageButton_zsb_textColor, Color.TRANSPARENT);
        if (textColor != Color.TRANSPARENT) {
            this.setTextColor(textColor);
        }
    }

    public String getText() {
        return text;

    }


    public void setText(String value) {
        this.text = value;
        this.textView.setText(text);
    }

    public void setImageDrawable(Drawable value) {
        this.imageDrawable = value;
        // Both drawable setters refresh the image view, so changing the drawable for whichever
        // state is current takes effect at once.
        onIsSelectedChanged();
    }

    public void setSelectedImageDrawable(Drawable value) {
        this.selectedImageDrawable = value;
        onIsSelectedChanged();
    }

    public void setTextColor(int value) {
        this.textView.setTextColor(value);
    }

    private boolean isSelected;

    public void setIsSelected(boolean value) {
        // Setting the same state again does not touch the image view.
        if (isSelected != value) {
            isSelected = value;
            onIsSelectedChanged();
        }
    }

    private void onIsSelectedChanged() {
        // If the drawable for the current state is null, the image view is cleared.
        imageView.setImageDrawable(isSelected ? selectedImageDrawable : imageDrawable);
    }

    @Override
    public void select() {
        this.setIsSelected(true);
    }

    @Override
    public void deselect() {
        this.setIsSelected(false);
    }
}
