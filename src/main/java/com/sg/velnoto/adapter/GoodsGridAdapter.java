package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.bean.GoodsInfo;

import java.util.List;

/**
 * 商品宫格/列表的共同部分: 点击一格时有转换链接的打开网页, 否则打开商品详情
 */
public abstract class GoodsGridAdapter<T extends GoodsInfo, H> extends HolderAdapter<T, H> {

	public GoodsGridAdapter(List<T> list, Context context) {
		super(list, context);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		convertView = super.getItemView(position, convertView, parent);
		final T info = getItem(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (info.getSpu_change_links() != null && info.getSpu_change_links().length() > 0) {
					Intent intent = new Intent(context, WebLiveGoodActivity.class);
					intent.putExtra("url", info.getSpu_change_links());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, DetailOfGoodActivity.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("gid", info.getGid());
					intent.putExtra("gname", info.getGname());
					intent.putExtra("poster", info.getPoster());
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
