/*
 * Callbacks that report the picked item's data, or that the list dialog closed without a pick.
 */
package com.dalrora.dialog;

public interface ItemsDialogListener {
	/** 点击列表项选中了某一项 */
	void onItemSelected(Object data);
	/** 取消了对话框 */
	void onNothingSelected();
}
