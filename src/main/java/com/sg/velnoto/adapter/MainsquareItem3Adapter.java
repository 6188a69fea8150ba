package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zallelin.app.R;

import java.util.List;

/**
 * 广场多图动态的图片宫格: 每格一张图(所在动态只有类型码, 不带图片地址, 显示占位图)
 */
public class MainsquareItem3Adapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public MainsquareItem3Adapter(List<String> list, Context context) {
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
