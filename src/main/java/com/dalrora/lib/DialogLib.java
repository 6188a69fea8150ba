package com.dalrora.lib;

import com.dalrora.dialog.ContentDialogListener;
import com.dalrora.dialog.DialogBuilderFactory;
import com.dalrora.dialog.DialogQueue;
import com.dalrora.dialog.ItemsDialogListener;

import java.util.ArrayList;

/**
 * Each show method queues a built dialog on the shared DialogQueue instead of displaying it
 * directly.
 */
public class DialogLib {
	/**
	 * Button constants for the button argument. They are instance fields, so reading them needs an
	 * instance of this class.
	 */
	public final int NONE = 0;
	public final int CANCEL = 1;
	public final int OK = 2;
	public final int OK_CANCEL = 3;
	public final int YES_NO = 4;

	/**
	 * 
	 * @param title
	 * @param items
	 * @param button
	 *            One of the button constants of this class.
	 * @param listener
	 */
	public void showItemsAlertDialog(String title, ArrayList<?> items,
			int button, ItemsDialogListener listener) {
		DialogQueue.getInstance().addDialog(
				DialogBuilderFactory.createItemsAlertDialog(title, items,
						button, listener));
	}

	/**
	 * 
	 * @param title
	 * @param content
	 * @param button
	 *            One of the button constants of this class.
	 * @param listener
	 */
	public void showContentAlertDialog(String title, Object content,
			int button, ContentDialogListener listener) {
		DialogQueue.getInstance().addDialog(
				DialogBuilderFactory.createContentAlertDialog(title, content,
						button, listener));
	}

	public void showContentDialog(Object content, int width, int height,
			ContentDialogListener listener) {
		DialogQueue.getInstance().addDialog(
				DialogBuilderFactory.createContentDialog(content, width,
						height, listener));
	}

	public void closeDialog() {
		DialogQueue.getInstance().closeDialog();
	}

	public void drainDialogs() {
		DialogQueue.getInstance().drainDialogs();
	}

	public void showMessage(String message) {
		// OK gives the message dialog only an OK button. A null listener
		// means nothing is called back.
		showContentAlertDialog(null, message, OK, null);
	}

	public void showMessage(String title, String message) {
		showContentAlertDialog(title, message, OK, null);
	}

	/**
	 * Show an alert dialog with just <b>message</b> and <b>OK</b> buttton. When
	 * the dialog is confirmed or cancelled, <b>callback</b> is invoked.
	 * 
	 * @param message
	 * @param callback
	 */
	public void showMessage(String message, final Runnable callback) {
		// Confirm and cancel run the same callback, so the caller learns only that the dialog was
		// dismissed. A null callback throws when the dialog closes.
		showContentAlertDialog(null, message, OK,
				new ContentDialogListener() {

					@Override
					public void onConfirmed() {
						callback.run();
					}

					@Override
					public void onCancelled() {
						callback.run();
					}
				});
	}

	/**
	 * Show an alert dialog with <b>title</b>, <b>message</b> and <b>OK</b>
	 * button. When the dialog is confirmed or cancelled, <b>callback</b> is
	 * invoked.
	 * 
	 * @param title
	 * @param message
	 * @param callback
	 */
	public void showMessage(String title, String message,
			final Runnable callback) {
		showContentAlertDialog(title, message, OK,
				new ContentDialogListener() {

					@Override
					public void onConfirmed() {
						callback.run();
					}

					@Override
					public void onCancelled() {
						callback.run();
					}
				});
	}
}
