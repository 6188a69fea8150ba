/*
 * Builds a title-less Dialog around a View, or around a ContentPresenter that holds any other
 * content. It sizes the window in pixels and gives it a transparent background so only the content
 * shows. show() builds a new Dialog from the stored settings each time, and close() dismisses the
 * last one built. Dismissal always reports onCancelled, never onConfirmed, and then advances
 * DialogQueue.
 */
package com.dalrora.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.dalrora.AppContext;
import com.dalrora.ContentPresenter;

/** 自定义内容的弹窗 */
class ContentDialogBuilder implements IDialog {
	/**
	 * WRAP_CONTENT unless set, so the window fits its content.
	 */
	private int contentWidth = LayoutParams.WRAP_CONTENT;
	private int contentHeight = LayoutParams.WRAP_CONTENT;
	private ContentDialogListener listener;
	private Object content;
	private Dialog dialog;
	
	/** 内容宽度, 单位是像素px */
	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}
	
	/** 内容高度, 单位是像素px */
	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
	}
	
	/** 设置监听器 */
	public void setListener(ContentDialogListener listener) {
		this.listener = listener;
	}
	
	/** 内容 */
	public void setContent(Object content) {
		this.content = content;
	}
	
	private void createDialog()  {
		this.dialog = new Dialog(AppContext.getContext());
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		View view;
		if (this.content instanceof View) {
			view = (View)this.content;
		} else {
			ContentPresenter cp = new ContentPresenter(AppContext.getContext());
			cp.setContent(this.content);
			view = cp;
		}
		
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				if (ContentDialogBuilder.this.listener != null) {
					ContentDialogBuilder.this.listener.onCancelled();
				}
				DialogQueue.getInstance().removeDialog();
			}
		});
		
		this.dialog.setContentView(view);
		// The window takes the stored sizes directly; for example, 600 and WRAP_CONTENT give a
		// window 600 px wide and as tall as its content.
		this.dialog.getWindow().setLayout(this.contentWidth, this.contentHeight);
		this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	@Override
	public void show() {
		createDialog();
		this.dialog.show();
	}
	
	@Override
	public void close() {
		this.dialog.dismiss();
	}
}
