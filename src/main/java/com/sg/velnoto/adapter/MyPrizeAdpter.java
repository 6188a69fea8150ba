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
import com.sg.velnoto.activity.ReceivePrizesActivity;
import com.sg.velnoto.bean.MyPrize;

import java.util.List;

/**
 * 我的奖品: 每行为奖品图、奖品名和"领取"按钮, 按钮打开领奖页
 */
public class MyPrizeAdpter extends BaseAdapter {

	private Context context;
	private List<MyPrize> list;

	public MyPrizeAdpter(List<MyPrize> list, Activity context) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myprize, null);
			holder.image_prize = (ImageView) convertView.findViewById(R.id.image_prize);
			holder.title_prize = (TextView) convertView.findViewById(R.id.title_prize);
			holder.lijilingqu = (TextView) convertView.findViewById(R.id.lijilingqu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyPrize info = list.get(position);
		Glide.with(context).load(info.getAwardimg()).into(holder.image_prize);
		holder.title_prize.setText(info.getAwardname());
		holder.lijilingqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, ReceivePrizesActivity.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("img", info.getAwardimg());
				intent.putExtra("img_title", info.getAwardname());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView image_prize;
		private TextView title_prize;
		private TextView lijilingqu;
	}
}
