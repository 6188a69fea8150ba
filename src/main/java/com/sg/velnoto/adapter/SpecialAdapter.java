package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.SpecialBean;

import java.util.List;

/**
 * 专题列表: 每行为专题图、名称和时间
 */
public class SpecialAdapter extends BaseAdapter {

	private Context context;
	private List<SpecialBean> list;

	public SpecialAdapter(Activity context, List<SpecialBean> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_special, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialBean info = list.get(position);
		Glide.with(context).load(info.getImg()).into(holder.iv_img);
		holder.tv_name.setText(info.getName());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_name;
		private TextView tv_time;
	}
}
