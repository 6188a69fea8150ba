package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.MagazineMoreActivity;
import com.sg.velnoto.bean.MagazineInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

/**
 * 杂志首页: 每行为一种杂志, 标题栏有刊名和"更多"(打开该杂志的往期列表), 下面是最近几期封面的三列宫格
 */
public class MagazineAdapter extends BaseAdapter {

	private List<MagazineInfo> list;
	private Activity context;

	public MagazineAdapter(List<MagazineInfo> list, Activity context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_magazine, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			holder.gv_gridview = (MyGridView) convertView.findViewById(R.id.gv_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MagazineInfo info = list.get(position);
		holder.tv_title.setText(info.getJournal());
		holder.gv_gridview.setAdapter(new MagazineMyItemAdapter(info.getMagazineList(), context, false, null));
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MagazineMoreActivity.class);
				intent.putExtra("journal", info.getJournal());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_more;
		private MyGridView gv_gridview;
	}
}
