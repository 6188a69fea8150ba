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
import com.sg.velnoto.bean.ClassifyAllcateInfo;

import java.util.List;

/**
 * 二级分类宫格: 每格为分类图和分类名
 */
public class ClassifyAllcateGridviewAdapter extends BaseAdapter {

	private Context context;
	private List<ClassifyAllcateInfo> list;

	public ClassifyAllcateGridviewAdapter(Context context, List<ClassifyAllcateInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classifyallcate_grid, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassifyAllcateInfo info = list.get(position);
		Glide.with(context).load(info.getImg()).into(holder.img);
		holder.name.setText(info.getCname());
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
	}
}
