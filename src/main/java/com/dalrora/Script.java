/*
 * Runs an operation only after validate returns null; a non-null result goes through fail instead
 * and is shown to the user. doWork must end by calling succeed or fail itself, because execute
 * triggers neither callback on the success path. isSucceeded reports whether fail has not been
 * called since the last execute.
 */
package com.dalrora;

import com.dalrora.lib.UI;
import com.dalrora.validation.ValidatableObject;

/**
 * 先校验再执行的操作，失败时将错误信息显示给用户.
 */
public abstract class Script extends ValidatableObject{
	private String message;
	
	public boolean isSucceeded(){
		return message == null;
	}
	
	private Runnable successCallback;
	
	public void setSuccessCallback(Runnable successCallback) {
		this.successCallback = successCallback;
	}
	
	private Runnable failCallback;
	public void setFailCallback(Runnable failCallback) {
		this.failCallback = failCallback;
	}
	
	protected void fail(int resourceId){
		fail(AppContext.getCurrentActivity().getString(resourceId));
	}
	
	protected void fail(String message){
		this.message = message;
		UI.showMessage(message);
		if(failCallback != null) failCallback.run();
	}
	
	protected void succeed(){
		if(successCallback != null) successCallback.run();
	}
	
	protected abstract void doWork();
	
	public void execute(){
		this.message = null;
		String message = validate();
		if(message != null){
			fail(message);
		}else{
			doWork();
		}
	}
}
