package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.SystemNewsBeam;

import java.util.List;

/**
 * 系统消息: 每行为标题、内容和时间
 */
public class SystemNewsAdapter extends BaseAdapter {

	private Context context;
	private List<SystemNewsBeam> list;

	public SystemNewsAdapter(List<SystemNewsBeam> list, Context context) {
		this.list = list;
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_systemnews, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemNewsBeam info = list.get(position);
		holder.tv_title.setText(info.getTitle());
		holder.tv_content.setText(info.getContent());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_time;
	}
}
