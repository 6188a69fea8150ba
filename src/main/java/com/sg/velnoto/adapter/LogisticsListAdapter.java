package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;
import java.util.Map;

/**
 * 物流跟踪记录: 每行为物流描述和时间
 */
public class LogisticsListAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public LogisticsListAdapter(Activity context, List<Map<String, Object>> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> info = list.get(position);
		holder.tv_content.setText(info.get("context").toString());
		holder.tv_time.setText(info.get("time").toString());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_content;
		private TextView tv_time;
	}
}
