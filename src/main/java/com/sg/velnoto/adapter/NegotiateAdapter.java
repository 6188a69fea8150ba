package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.NegotiateBean;

import java.util.List;

/**
 * 退款协商记录: 每行为处理方、处理内容、驳回原因和时间
 */
public class NegotiateAdapter extends BaseAdapter {

	private Context context;
	private List<NegotiateBean> list;

	public NegotiateAdapter(Activity context, List<NegotiateBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_negotiate, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_reson = (TextView) convertView.findViewById(R.id.tv_reson);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NegotiateBean info = list.get(position);
		holder.tv_name.setText(info.getUser_service());
		holder.tv_content.setText(info.getOperation());
		holder.tv_reson.setText(info.getRejected());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_reson;
		private TextView tv_time;
	}
}
