package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.ClassifyInfo;

import java.util.List;

/**
 * 热门品牌宫格: 每格为品牌图和品牌名
 */
public class BrandAdapter extends HolderAdapter<ClassifyInfo, BrandAdapter.ViewHolder> {

	public BrandAdapter(Context context, List<ClassifyInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_brand_grid;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.brand_img = (ImageView) convertView.findViewById(R.id.brand_img);
		holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, ClassifyInfo info) {
		Glide.with(context).load(info.getPicture()).into(holder.brand_img);
		holder.tv_brand.setText(info.getRname());
	}

	class ViewHolder {
		private ImageView brand_img;
		private TextView tv_brand;
	}
}
