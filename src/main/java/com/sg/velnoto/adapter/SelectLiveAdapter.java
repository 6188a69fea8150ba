package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.SelectLiveInfo;
import com.sg.velnoto.view.glide.GlideCircleTransform;

import java.util.List;

/**
 * 可选的直播间: 每行为头像、名称和简介
 */
public class SelectLiveAdapter extends HolderAdapter<SelectLiveInfo, SelectLiveAdapter.ViewHolder> {

	public SelectLiveAdapter(Context context, List<SelectLiveInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_select_live;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, SelectLiveInfo info) {
		Glide.with(context).load(info.getHeadimg()).transform(new GlideCircleTransform(context)).into(holder.iv_head);
		holder.tv_name.setText(info.getName());
		holder.tv_description.setText(info.getDescrip());
	}

	class ViewHolder {
		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_description;
	}
}
