package com.dalrora.controls;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;
import com.dalrora.model.IView;

/**
 * List cell that inflates list_box_cell and shows a String model in its TextView. Its single
 * Context constructor is the form that ListBaseAdapter.getCell builds by reflection. bind casts
 * the model to String, so any other model type throws ClassCastException, and a null model shows
 * empty text.
 */
public class ListBoxTextCell extends FrameLayout implements IView {

    private TextView textView;
    private String vm;

    public ListBoxTextCell(Context context) {
        super(context);

        this.initialize();
    }

    private void initialize() {
        ViewExtensions.loadLayout(this, R.layout.list_box_cell);
        this.textView = (TextView) findViewById(R.id.textView);
    }

    @Override
    public void bind(Object model) {
        vm = (String) model;
        textView.setText(vm);
    }
}
