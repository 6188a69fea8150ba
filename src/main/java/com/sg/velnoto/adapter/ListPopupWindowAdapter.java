package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

/**
 * 下拉筛选菜单: 每行为一个选项文字
 */
public class ListPopupWindowAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public ListPopupWindowAdapter(List<String> list, Context context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_popup, null);
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String info = list.get(position);
		holder.tv_item.setText(info);
		return convertView;
	}

	class ViewHolder {
		private TextView tv_item;
	}
}
