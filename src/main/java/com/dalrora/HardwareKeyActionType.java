/*
 * Ways BaseActivity can respond to the back key.
 */
package com.dalrora;

public enum HardwareKeyActionType {
	Proceed, Minimize, Exit, PromptAndPop, PromptAndMinimize, PromptAndExit, Cancel, CancelAndShowMessageBox, CancelAndShowToast;	
}
