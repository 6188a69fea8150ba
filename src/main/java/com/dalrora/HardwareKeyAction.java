/*
 * Pair of a back-key action type and an optional message used by the prompt and show-message
 * types; the one-argument constructor leaves the message null.
 */
package com.dalrora;

public class HardwareKeyAction {
	private HardwareKeyActionType actionType;
	public HardwareKeyActionType getActionType() {
		return actionType;
	}
	
	private String message;
	public String getMessage() {		
		return message;
	}
	
	public HardwareKeyAction(HardwareKeyActionType actionType) {
		this.actionType = actionType;
	}
	
	public HardwareKeyAction(HardwareKeyActionType actionType, String message) {
		this.actionType = actionType;
		this.message = message;
	}
}
