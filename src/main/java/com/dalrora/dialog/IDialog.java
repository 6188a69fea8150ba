/*
 * Common show and close contract that DialogQueue uses to display and dismiss dialogs.
 */
package com.dalrora.dialog;

/** 弹窗统一接口 */
public interface IDialog {
	void show();
	void close();
}
