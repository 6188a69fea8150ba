/*
 * A section header cell for a list: it inflates a layout with one text view and shows the bound
 * data as its text.
 */
package com.dalrora.controls;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrora.R;
import com.dalrora.extensions.ViewExtensions;
import com.dalrora.model.IView;

public class TextSectionCell extends FrameLayout implements IView {
	private TextView textView;

	public TextSectionCell(Context context) {
		super(context);
		initialize();
	}

	private void initialize() {
		ViewExtensions.loadLayout(this, R.layout.items_control_section);
		this.textView = (TextView)findViewById(R.id.textView);
	}

	@Override
	public void bind(Object data) {
		// The data must be a String; other types fail the cast.
		this.textView.setText((String)data);
	}
}
