package com.dalrora.itemscontrol;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Vertical scroll container of ItemsControl that reports every scroll change to its listener.
 */
public class ObservableScrollView extends ScrollView implements IScrollable {
	private OnScrollListener listener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	@Override
	public void scrollToPosition(int l, int t) {
		scrollTo(l, t);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	/**
	 * The third value passed on is the direction: 1 when scrolling down (t grew), -1 otherwise.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScroll(l, t, t > oldt ? 1 : -1);
		}
	}
}
