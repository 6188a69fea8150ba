package com.dalrora.extensions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers shared by the controls: loading a layout into a control, creating views by class.
 */
public class ViewExtensions {
	/**
	 * Inflates the layout and adds its root as a child of the view, after any existing children.
	 */
	public static void loadLayout(ViewGroup view, int layoutResourceId) {
		LayoutInflater.from(view.getContext()).inflate(layoutResourceId, view, true);
	}

	/**
	 * Removes every child first, then loads the layout, so the layout becomes the only content.
	 */
	public static void replaceLayout(ViewGroup view, int layoutResourceId) {
		view.removeAllViews();
		loadLayout(view, layoutResourceId);
	}

	/**
	 * The class must have a public constructor taking a Context.
	 */
	public static View createView(Class<?> viewClass, Context context) {
		try {
			return (View)viewClass.getConstructor(Context.class).newInstance(context);
		} catch (Exception ex) {
			throw new RuntimeException(String.format("Cannot create view %s", viewClass.getName()), ex);
		}
	}

	/**
	 * The top-most view of the hierarchy the view belongs to (the decor view once attached to a
	 * window).
	 */
	public static View findRootView(View view) {
		View root = view;
		while (root.getParent() instanceof View) {
			root = (View)root.getParent();
		}
		return root;
	}
}
