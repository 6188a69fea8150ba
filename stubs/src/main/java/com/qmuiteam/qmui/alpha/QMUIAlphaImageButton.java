/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** An ImageButton that turns half transparent while pressed or disabled. */
public class QMUIAlphaImageButton extends ImageButton {
    private AlphaState mAlpha;

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AlphaState alpha() {
        // Created on first use: the super constructor may already call setEnabled/setPressed.
        if (mAlpha == null) {
            mAlpha = new AlphaState(this);
        }
        return mAlpha;
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        alpha().changeWhenPress = changeAlphaWhenPress;
        alpha().update();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        alpha().update();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        alpha().update();
    }
}
