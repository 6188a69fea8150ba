/* Stand-in for the QMUI Android library (its served build is AndroidX-based): only the members this app calls. */
package com.qmuiteam.qmui.alpha;

import android.view.View;

/** Dims a view while it is pressed or disabled; shared by the alpha views of this package. */
final class AlphaState {
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final View mView;
    boolean changeWhenPress = true;
    boolean changeWhenDisable = true;

    AlphaState(View view) {
        mView = view;
    }

    void update() {
        update(mView, changeWhenPress, changeWhenDisable);
    }

    static void update(View view, boolean changeWhenPress, boolean changeWhenDisable) {
        float alpha = 1f;
        if (changeWhenDisable && !view.isEnabled()) {
            alpha = DISABLED_ALPHA;
        } else if (changeWhenPress && view.isPressed()) {
            alpha = PRESSED_ALPHA;
        }
        view.setAlpha(alpha);
    }
}
