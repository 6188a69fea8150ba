/*
 * Adapts an EditText to the binding base. The "text" property is read straight from the widget as
 * a String rather than by reflection. Once addListenersForTarget has run, each text edit is
 * reported as a change of "text" through notifyPropertyChanged.
 */
package com.dalrora.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class EditTextBindableControl extends BindableControl {
	@Override
	protected boolean isPropertyNamePreviewSupported(String targetPropertyName) {
		// A null name counts as supported, and the preview getter below also treats null as
		// "text".
		if (targetPropertyName == null
		|| targetPropertyName.equals("text")) {
			return true;
		}
		return false;
	}

	@Override
	protected Object getPropertyValuePreviewBeforeReflecting(View target, String targetPropertyName) {
		if (targetPropertyName != null && !targetPropertyName.equals("text")) {
			return null;
		}
		// The target must be an EditText, or this cast throws ClassCastException.
		EditText editText = (EditText) target;
		return editText.getText().toString();
	}

	@Override
	protected void addListenersForTarget(View target) {
		final EditText editText = (EditText) target;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every text change and reports a change of the "text" property, not just the
				// changed span.
				notifyPropertyChanged(EditTextBindableControl.this, "text");
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
