package com.sg.velnoto.adapter;

import android.app.Activity;

import cn.zallelin.app.bean.Messageinfo;

import java.util.List;

/**
 * 其他通知的消息列表: 每行为消息时间和内容(同系统通知)
 */
public class OtherMsgAdapter extends MymessageAdapter {

	public OtherMsgAdapter(Activity context, List<Messageinfo> list) {
		super(context, list);
	}
}
