package com.dalrora.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrora.AppContext;

/**
 * 界面相关的静态操作: 消息框, 提示, 等待框, 键盘, 返回上一页.
 */
public class UI {
	private static Dialog waitBox;
	private static TextView waitBoxTextView;
	/**
	 * While set, showTransparentWaitBox shows nothing (a list refreshing shows its own indicator).
	 */
	private static boolean isWaitBoxSupressed;

	/**
	 * Queued on the DialogQueue as an alert with an OK button.
	 */
	public static void showMessage(String message) {
		L.dialog.showMessage(message);
	}

	public static void showToast(String message) {
		Toast.makeText(AppContext.getApplication(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Screen density (pixels per dp). Read from the system resources, so it works before
	 * AppContext.init.
	 */
	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static void supressWaitBox() {
		isWaitBoxSupressed = true;
	}

	public static void resumeWaitBox() {
		isWaitBoxSupressed = false;
	}

	/**
	 * Shows a non-cancelable spinner with the message over the current activity, without dimming
	 * it. A wait box already shown on that activity only gets the new message.
	 */
	public static void showTransparentWaitBox(String message) {
		if (isWaitBoxSupressed) return;
		
		Activity activity = AppContext.getCurrentActivity();
		if (waitBox != null && waitBox.isShowing() && waitBox.getOwnerActivity() == activity) {
			waitBoxTextView.setText(message);
			return;
		}
		removeWaitBox();
		
		int padding = (int)(16 * getDensity());
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(padding, padding, padding, padding);
		content.setBackgroundColor(0xAA000000);
		content.addView(new ProgressBar(activity));
		waitBoxTextView = new TextView(activity);
		waitBoxTextView.setTextColor(Color.WHITE);
		waitBoxTextView.setTextSize(14);
		waitBoxTextView.setText(message);
		content.addView(waitBoxTextView);
		
		waitBox = new Dialog(activity);
		waitBox.setOwnerActivity(activity);
		waitBox.requestWindowFeature(Window.FEATURE_NO_TITLE);
		waitBox.setCancelable(false);
		waitBox.setContentView(content);
		waitBox.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		waitBox.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		waitBox.show();
	}

	public static void removeWaitBox() {
		if (waitBox != null) {
			if (waitBox.isShowing()) waitBox.dismiss();
			waitBox = null;
			waitBoxTextView = null;
		}
	}

	/**
	 * Hides the soft keyboard of the current activity.
	 */
	public static void hideKeyboard() {
		Activity activity = AppContext.getCurrentActivity();
		View focused = activity.getCurrentFocus();
		View view = focused != null ? focused : activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Leaves the current page: the conductor finishes the current activity.
	 */
	public static void pop() {
		AppContext.getActivityConductor().pop();
	}
}
