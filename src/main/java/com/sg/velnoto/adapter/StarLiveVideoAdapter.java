package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.StarLiveInfo;

import java.util.List;

/**
 * 明星直播回看: 每行为封面、名称、播出时间和简介
 */
public class StarLiveVideoAdapter extends BaseAdapter {

	private Context context;
	private List<StarLiveInfo> list;

	public StarLiveVideoAdapter(List<StarLiveInfo> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_star_livevideo, null);
			holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StarLiveInfo info = list.get(position);
		Glide.with(context).load(info.getCover_list()).into(holder.iv_cover);
		holder.tv_name.setText(info.getName());
		holder.tv_time.setText(info.getAir_time());
		holder.tv_description.setText(info.getIntro());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_cover;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_description;
	}
}
