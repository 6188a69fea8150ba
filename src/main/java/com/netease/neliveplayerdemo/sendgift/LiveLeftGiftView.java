package com.netease.neliveplayerdemo.sendgift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 直播间左侧送礼提示的容器
 */
public class LiveLeftGiftView extends RelativeLayout {

	public LiveLeftGiftView(Context context) {
		super(context);
	}

	public LiveLeftGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
