/*
 * Groups the binding pairs with one binding source and one binding target.
 */
package com.dalrora.binding;

import java.util.ArrayList;

public class Binder {
	private ArrayList<BindingPair> bindingPairs = new ArrayList<BindingPair>();
	private BindingSource source;
	private BindingTarget target;
}
