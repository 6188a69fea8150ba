/*
 * Holds one message string, set by the constructor and afterwards only read.
 */
package com.sg.velnoto.bean;

/**
 * 
 * @描述：通知主页面返回头部
 */
public class BackTop {
	private String mMsg;

	public BackTop(String msg) {
		mMsg = msg;
	}

	public String getmMsg() {
		return mMsg;
	}

}
