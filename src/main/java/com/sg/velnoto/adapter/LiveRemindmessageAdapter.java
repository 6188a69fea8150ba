package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LiveRemindMessageinfo;

import java.util.List;

/**
 * 直播提醒的消息列表: 每行为消息时间和内容
 */
public class LiveRemindmessageAdapter extends HolderAdapter<LiveRemindMessageinfo, LiveRemindmessageAdapter.ViewHolder> {

	public LiveRemindmessageAdapter(Activity context, List<LiveRemindMessageinfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.msg_remind_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.textView_msg_con1 = (TextView) convertView.findViewById(R.id.textView_msg_con1);
		holder.textView_msg_time = (TextView) convertView.findViewById(R.id.textView_msg_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, LiveRemindMessageinfo info) {
		holder.textView_msg_con1.setText(info.getMsg());
		holder.textView_msg_time.setText(info.getCtime());
	}

	class ViewHolder {
		private TextView textView_msg_con1;
		private TextView textView_msg_time;
	}
}
