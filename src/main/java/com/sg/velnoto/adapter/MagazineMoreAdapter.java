package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.activity.MagazineDetailActivity;
import com.sg.velnoto.bean.MagazineItemInfo;

import java.util.List;

/**
 * 某一杂志的往期列表: 每行为封面、期刊名和上线时间; 点击打开该期详情
 */
public class MagazineMoreAdapter extends BaseAdapter {

	private Context context;
	private List<MagazineItemInfo> list;

	public MagazineMoreAdapter(List<MagazineItemInfo> list, Activity context) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_magazine_more, null);
			holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MagazineItemInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_name.setText(info.getName());
		holder.tv_time.setText(info.getOn_time());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, MagazineDetailActivity.class);
				intent.putExtra("id", info.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_poster;
		private TextView tv_name;
		private TextView tv_time;
	}
}
