package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.ClassifyInfo;

import java.util.List;

/**
 * 左侧一级分类列表: 每行为分类名, 选中行(setIndex 给出)白底红字, 其余灰底黑字
 */
public class ClassifyAdapter1 extends BaseAdapter {

	private List<ClassifyInfo> list;
	private Activity context;
	private int selectIndex;

	public ClassifyAdapter1(List<ClassifyInfo> list, Activity context, int selectIndex) {
		this.list = list;
		this.context = context;
		this.selectIndex = selectIndex;
	}

	public void setIndex(int selectIndex) {
		this.selectIndex = selectIndex;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_left, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getCname());
		if (position == selectIndex) {
			convertView.setBackgroundColor(0xffffffff);
			tv_name.setTextColor(0xffe93b39);
		} else {
			convertView.setBackgroundColor(0xfff5f5f5);
			tv_name.setTextColor(0xff333333);
		}
		return convertView;
	}
}
