package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.SpecialBean;

import java.util.List;

/**
 * 专题列表: 每行为专题图、名称和时间
 */
public class SpecialAdapter extends HolderAdapter<SpecialBean, SpecialAdapter.ViewHolder> {

	public SpecialAdapter(Activity context, List<SpecialBean> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_special;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, SpecialBean info) {
		Glide.with(context).load(info.getImg()).into(holder.iv_img);
		holder.tv_name.setText(info.getName());
		holder.tv_time.setText(info.getCtime());
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_name;
		private TextView tv_time;
	}
}
