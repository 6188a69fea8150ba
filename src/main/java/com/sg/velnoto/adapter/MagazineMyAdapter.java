package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.MagazineItemInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

/**
 * 我的电子刊: 整个列表放在一行里的三列宫格中(单元由 MagazineMyItemAdapter 绘制);
 * setShowDelete(true) 进入删除模式, 此时点击单元交给 MyClickListener
 */
public class MagazineMyAdapter extends BaseAdapter {

	private List<MagazineItemInfo> list;
	private Activity context;
	private MagazineMyItemAdapter.MyClickListener mListener;
	private boolean showDelete = false;

	public MagazineMyAdapter(List<MagazineItemInfo> list, Activity context, MagazineMyItemAdapter.MyClickListener listener) {
		this.list = list;
		this.context = context;
		this.mListener = listener;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	public boolean getShowDelete() {
		return showDelete;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_row, null);
		}
		MyGridView gridview = (MyGridView) convertView.findViewById(R.id.gv_gridview);
		gridview.setNumColumns(3);
		gridview.setAdapter(new MagazineMyItemAdapter(list, context, showDelete, mListener));
		return convertView;
	}
}
