/*
 * Builds and shows an AlertDialog holding a ListBox of the given items, with an optional title and
 * an optional negative button. Clicking an item stores its data and dismisses the dialog. The
 * dismiss listener then reports that data through onItemSelected, or calls onNothingSelected when
 * nothing was stored, and finally advances DialogQueue. show() builds a new dialog from the stored
 * fields each time, so setters must come first and close() needs a prior show().
 */
package com.dalrora.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.dalrora.AppContext;
import com.dalrora.controls.ListBox;
import com.dalrora.controls.OnListBoxItemClickListener;

import java.util.ArrayList;

/** 选项列表弹窗 */
class ItemsAlertDialogBuilder implements IDialog {
	private ArrayList<?> items;
	private ItemsDialogListener listener;
	private String title;
	private String negativeButtonText;
	private AlertDialog dialog;
	private ListBox listBox;
	/**
	 * Stays null until an item is clicked, and a clicked item whose data is null is reported as
	 * nothing selected.
	 */
	private Object selectedData;
	
	public void setItems(ArrayList<?> items) {
		this.items = items;
	}
	
	/** 标题 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/** 事件监听器 */
	public void setListener(ItemsDialogListener listener) {
		this.listener = listener;
	}
	
	/** 取消按钮的文本, 传null就没有按钮 */
	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}
	
	private void createAlertDialog() {
		this.listBox = new ListBox(AppContext.getContext());
		this.listBox.setItems(this.items);
		this.listBox.setOnItemClickListener(new OnListBoxItemClickListener() {
            @Override
            public void onItemClick(ListBox listBox, Object data, View cell) {
            	ItemsAlertDialogBuilder.this.selectedData = data;
            	// Dismissing here, rather than reporting directly, sends every outcome through the
            	// single dismiss listener.
            	ItemsAlertDialogBuilder.this.dialog.dismiss();
            }
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getContext());
		builder.setView(this.listBox);
		
		if (this.negativeButtonText != null) {
			// With a null click listener the button just closes the dialog, leaving selectedData
			// null.
			builder.setNegativeButton(this.negativeButtonText, null);
		}
		
		this.dialog = builder.create();
		this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				//先选中和取消, 然后删除dialog队列中的弹窗对象
				if (ItemsAlertDialogBuilder.this.listener != null) {
					if (ItemsAlertDialogBuilder.this.selectedData != null) {
						ItemsAlertDialogBuilder.this.listener.onItemSelected(ItemsAlertDialogBuilder.this.selectedData);
					} else {
						ItemsAlertDialogBuilder.this.listener.onNothingSelected();
					}
				}
				DialogQueue.getInstance().removeDialog();
			}
		});
		
		if (this.title != null) {
			this.dialog.setTitle(this.title);
		} else {
			this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}
	
	public void show() {
		createAlertDialog();
		this.dialog.show();
	}
	
	public void close() {
		this.dialog.dismiss();
	}
}
