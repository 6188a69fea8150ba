/*
 * Builds and shows an AlertDialog whose body depends on the content's type: a View is used as is,
 * a String becomes the message, and anything else is wrapped in a ContentPresenter. The setters
 * only store values, and show() builds a new AlertDialog from them each time, so setters must run
 * before show() and close() needs a prior show(). A positive-button click sets a flag. The dismiss
 * listener reads that flag to report confirm or cancel, then tells DialogQueue to drop its head
 * and show the next dialog.
 */
package com.dalrora.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.dalrora.AppContext;
import com.dalrora.ContentPresenter;

/** 内容弹窗 */
class ContentAlertDialogBuilder implements IDialog {
	private String title;
	private Object content;
	private String positiveButtonText;
	private String negativeButtonText;
	/**
	 * Set only by the positive button, so any other way of dismissing, including the negative
	 * button, leaves it false and reports cancel.
	 */
	private boolean isConfirmed;
	private ContentDialogListener listener;
	private AlertDialog alertDialog;
	
	/** 内容 */
	public void setContent(Object content) {
		this.content = content;
	}
	
	/** 标题 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/** 监听器 */
	public void setListener(ContentDialogListener listener) {
		this.listener = listener;
	}
	
	/** 确定按钮的文本, 传null就没有按钮 */
	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}
	
	/** 取消按钮的文本, 传null就没有按钮 */
	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}
	
	private void createAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getContext());
		if (this.content instanceof View) {
			builder.setView((View)this.content);
		} else if (this.content instanceof String) {
			builder.setMessage((String)this.content);
		} else {
			ContentPresenter cp = new ContentPresenter(AppContext.getContext());
			cp.setContent(this.content);
			builder.setView(cp);
		}
		
		if (this.positiveButtonText != null) {
			builder.setPositiveButton(this.positiveButtonText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ContentAlertDialogBuilder.this.isConfirmed = true;
				}
			});
		}
		
		if (this.negativeButtonText != null) {
			// With a null click listener the button still closes the dialog, so this path ends in
			// onCancelled.
			builder.setNegativeButton(this.negativeButtonText, null);
		}
		
		this.alertDialog = builder.create();
		this.alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface arg0) {
				//先确认和取消, 然后删除dialog队列中的弹窗对象
				if (ContentAlertDialogBuilder.this.listener != null) {
					if (ContentAlertDialogBuilder.this.isConfirmed) {
						ContentAlertDialogBuilder.this.listener.onConfirmed();
					} else {
						ContentAlertDialogBuilder.this.listener.onCancelled();
					}
				}
				// Runs after the listener, so the next queued dialog appears only once this one
				// has reported its result.
				DialogQueue.getInstance().removeDialog();
			}
		});
		
		if (this.title != null) {
			this.alertDialog.setTitle(title);
		} else {
			this.alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}
	
	public void show() {
		createAlertDialog();
		this.alertDialog.show();
	}
	
	public void close() {
		this.alertDialog.dismiss();
	}
}
