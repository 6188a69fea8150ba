package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

/**
 * 意见反馈的类型下拉: 每行为一种反馈类型; 行视图的 tag 为其位置, 点击交给 listener(由它按 tag 取类型)
 */
public class SinnperAdapter_wo extends BaseAdapter {

	private Activity context;
	private List<String> list;
	private View.OnClickListener listener;

	public SinnperAdapter_wo(Activity context, List<String> list, View.OnClickListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_popup, null);
		}
		((TextView) convertView.findViewById(R.id.tv_item)).setText(list.get(position));
		convertView.setTag(position);
		convertView.setOnClickListener(listener);
		return convertView;
	}
}
