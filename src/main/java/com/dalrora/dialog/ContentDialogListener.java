/*
 * Callbacks that report whether a content dialog was confirmed or dismissed otherwise.
 */
package com.dalrora.dialog;

/** 内容弹窗监听器 */
public interface ContentDialogListener {
	void onConfirmed();
	void onCancelled();
}
