package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.Messageinfo;

import java.util.List;

/**
 * 系统通知的消息列表: 每行为消息时间和内容
 */
public class MymessageAdapter extends BaseAdapter {

	private Context context;
	private List<Messageinfo> list;

	public MymessageAdapter(Activity context, List<Messageinfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_remind_item, null);
			holder.textView_msg_con1 = (TextView) convertView.findViewById(R.id.textView_msg_con1);
			holder.textView_msg_time = (TextView) convertView.findViewById(R.id.textView_msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Messageinfo info = list.get(position);
		holder.textView_msg_con1.setText(info.getMsg());
		holder.textView_msg_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private TextView textView_msg_con1;
		private TextView textView_msg_time;
	}
}
