/*
 * Footer view that inflates bottom_refresh_indicator into itself and shows either its text or an
 * indeterminate progress bar, never both. showProgressBar switches between the two and records the
 * choice, which getIsProgressBarShown reports.
 */
package com.dalrora.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrora.R;

public class BottomRefreshIndicator extends RelativeLayout {
	private TextView textView;
	private ProgressBar progressBar;
	private boolean isProgressBarShown;

	public BottomRefreshIndicator(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.bottom_refresh_indicator, this);

		textView = (TextView) findViewById(R.id.textView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Starts in the text state, which also sets the flag to false.
		showProgressBar(false);
	}

	public boolean getIsProgressBarShown() {
		return isProgressBarShown;
	}

	public void showProgressBar(boolean progressBarVisible) {
		if (progressBarVisible) {
			isProgressBarShown = true;
			// GONE rather than INVISIBLE, so the hidden view takes no layout space.
			textView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminate(true);
		} else {
			isProgressBarShown = false;
			textView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			progressBar.setIndeterminate(false);
		}
	}
}
