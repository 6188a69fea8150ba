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
import com.sg.velnoto.bean.SelectLiveInfo;
import com.sg.velnoto.view.glide.GlideCircleTransform;

import java.util.List;

/**
 * 可选的直播间: 每行为头像、名称和简介
 */
public class SelectLiveAdapter extends BaseAdapter {

	private Context context;
	private List<SelectLiveInfo> list;

	public SelectLiveAdapter(Context context, List<SelectLiveInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_live, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelectLiveInfo info = list.get(position);
		Glide.with(context).load(info.getHeadimg()).transform(new GlideCircleTransform(context)).into(holder.iv_head);
		holder.tv_name.setText(info.getName());
		holder.tv_description.setText(info.getDescrip());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_description;
	}
}
