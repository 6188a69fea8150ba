package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;

/**
 * 一次送礼: 送礼人、礼物、数量
 */
public class GiftVo {
	private Context context;
	private String userId;
	private int num;
	private String vid;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
