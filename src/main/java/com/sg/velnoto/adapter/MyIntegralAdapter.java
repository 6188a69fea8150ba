package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.ScoreInfo;

import java.util.List;

/**
 * 积分明细: 每行为积分来源、积分变动和时间
 */
public class MyIntegralAdapter extends BaseAdapter {

	private Context context;
	private List<ScoreInfo> list;

	public MyIntegralAdapter(Activity context, List<ScoreInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_integral, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_jifen = (TextView) convertView.findViewById(R.id.tv_jifen);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ScoreInfo info = list.get(position);
		holder.tv_title.setText(info.getWay());
		holder.tv_jifen.setText(info.getTypes());
		holder.tv_time.setText(info.getCreate_date());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_jifen;
		private TextView tv_time;
	}
}
