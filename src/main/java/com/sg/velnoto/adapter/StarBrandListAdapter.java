package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zallelin.app.R;

import java.util.List;

/**
 * 明星品牌列表(演示页): 列表项不带数据, 每行显示占位图
 */
public class StarBrandListAdapter extends BaseAdapter {

	private Context context;
	private List<Object> list;

	public StarBrandListAdapter(Activity context, List<Object> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_demo_placeholder, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_img.setImageResource(R.drawable.ico_home_clpb_bg);
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
	}
}
