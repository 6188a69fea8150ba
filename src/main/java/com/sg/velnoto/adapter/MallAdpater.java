package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfJiFenGoodActivity;
import com.sg.velnoto.bean.Mall;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

/**
 * 积分商城: 整个商品列表放在一行里的三列宫格中(宫格单元由 MallGridViewAdapter 绘制), 点击商品打开积分商品详情
 */
public class MallAdpater extends BaseAdapter {

	private List<Mall> list;
	private Activity context;

	public MallAdpater(List<Mall> list, Activity context) {
		this.list = list;
		this.context = context;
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
		gridview.setSelector(new ColorDrawable(Color.WHITE));
		gridview.setAdapter(new MallGridViewAdapter(list, context));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, DetailOfJiFenGoodActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("gid", list.get(position).getGid());
				intent.putExtra("gname", list.get(position).getGname());
				intent.putExtra("poster", list.get(position).getPoster());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
