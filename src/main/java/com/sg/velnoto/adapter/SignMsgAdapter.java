package com.sg.velnoto.adapter;

import android.app.Activity;

import cn.zallelin.app.bean.Messageinfo;

import java.util.List;

/**
 * 签到提醒的消息列表: 每行为消息时间和内容(同系统通知)
 */
public class SignMsgAdapter extends MymessageAdapter {

	public SignMsgAdapter(Activity context, List<Messageinfo> list) {
		super(context, list);
	}
}
