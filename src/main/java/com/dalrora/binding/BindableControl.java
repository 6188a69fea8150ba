/*
 * Reads properties of a wrapped Android view by name for the binding classes. getPropertyValue
 * answers "visibility" and "background" itself, then asks the subclass through
 * isPropertyNamePreviewSupported and getPropertyValuePreviewBeforeReflecting, and otherwise calls
 * the view's public getter by reflection. Subclasses attach listeners with addListenersForTarget
 * and report changes through notifyPropertyChanged, which does nothing here. target must be set
 * before any read.
 */
package com.dalrora.binding;

import android.view.View;

import java.lang.reflect.Method;

public abstract class BindableControl {
	protected abstract boolean isPropertyNamePreviewSupported(String targetPropertyName);
	protected abstract Object getPropertyValuePreviewBeforeReflecting(View target, String targetPropertyName);
	protected abstract void addListenersForTarget(View target);
	protected void notifyPropertyChanged(BindableControl bindableControl, String targetPropertyName) {
	}

	public Binder binder;

	public View target;

	public Object getPropertyValue(String targetPropertyName) throws Exception {
		Object value = null;
		if (targetPropertyName.equals("visibility")) {
			value = target.getVisibility();
		} else if (targetPropertyName.equals("background")) {
			value = target.getBackground();
		} else if (isPropertyNamePreviewSupported(targetPropertyName)) {
			value = getPropertyValuePreviewBeforeReflecting(target, targetPropertyName);
		} else {
			// The getter name is built by capitalising the first letter, so "alpha" looks up
			// getAlpha; if the view has no such public no-argument method, getMethod throws and
			// the exception leaves this method.
			Method method = target.getClass().getMethod(
				String.format(
					"get%s",
					targetPropertyName.substring(0, 1).toUpperCase()
						+ targetPropertyName.substring(1)
				)
			);
			value = method.invoke(target);
		}
		return value;
	}
}
