package com.dalrora.controls;

import android.view.View;

public interface ListBoxDragListener {
    /**
     * Receives the dropped data object and the view the gesture ran on.
     */
    void onDragDropData(Object data, View gestureView);
}
