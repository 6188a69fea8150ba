package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.ScoreInfo;

import java.util.List;

/**
 * 积分明细: 每行为积分来源、积分变动和时间
 */
public class MyIntegralAdapter extends HolderAdapter<ScoreInfo, MyIntegralAdapter.ViewHolder> {

	public MyIntegralAdapter(Activity context, List<ScoreInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_my_integral;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_jifen = (TextView) convertView.findViewById(R.id.tv_jifen);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, ScoreInfo info) {
		holder.tv_title.setText(info.getWay());
		holder.tv_jifen.setText(info.getTypes());
		holder.tv_time.setText(info.getCreate_date());
	}

	class ViewHolder {
		private TextView tv_title;
		private TextView tv_jifen;
		private TextView tv_time;
	}
}
