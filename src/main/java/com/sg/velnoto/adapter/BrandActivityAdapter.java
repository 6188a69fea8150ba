package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.ClassifyPinpaiModel;

import java.util.List;

/**
 * 品牌页的品牌列表: 按拼音首字母排好序, 每个字母的第一行上方显示该字母, 每行为品牌名
 */
public class BrandActivityAdapter extends BaseAdapter {

	private Activity context;
	private List<ClassifyPinpaiModel> list;

	public BrandActivityAdapter(Activity context, List<ClassifyPinpaiModel> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pinpai_sort, null);
			holder.tv_catagory = (TextView) convertView.findViewById(R.id.tv_catagory);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClassifyPinpaiModel model = list.get(position);
		// 本行是其首字母的第一行时显示字母分组标题
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			holder.tv_catagory.setVisibility(View.VISIBLE);
			holder.tv_catagory.setText(model.getSortLetters());
		} else {
			holder.tv_catagory.setVisibility(View.GONE);
		}
		holder.tv_name.setText(model.getName());
		return convertView;
	}

	/**
	 * 首字母为 section 的第一行的位置, 没有则为 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			char first = list.get(i).getSortLetters().toUpperCase().charAt(0);
			if (first == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		private TextView tv_catagory;
		private TextView tv_name;
	}
}
