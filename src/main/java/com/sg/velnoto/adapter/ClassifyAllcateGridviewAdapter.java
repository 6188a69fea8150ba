package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.ClassifyAllcateInfo;

import java.util.List;

/**
 * 二级分类宫格: 每格为分类图和分类名
 */
public class ClassifyAllcateGridviewAdapter extends HolderAdapter<ClassifyAllcateInfo, ClassifyAllcateGridviewAdapter.ViewHolder> {

	public ClassifyAllcateGridviewAdapter(Context context, List<ClassifyAllcateInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_classifyallcate_grid;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.img = (ImageView) convertView.findViewById(R.id.img);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, ClassifyAllcateInfo info) {
		Glide.with(context).load(info.getImg()).into(holder.img);
		holder.name.setText(info.getCname());
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
	}
}
