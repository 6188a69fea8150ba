package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.RefinedSpulist;
import com.sg.velnoto.view.glide.GlideCircleTransform;

import java.util.List;

/**
 * 精选专题的圆图商品宫格: 每格为圆形海报和名称; 点击时有转换链接的打开网页, 否则打开商品详情
 */
public class RefinedGridViewCircleAdapter extends GoodsGridAdapter<RefinedSpulist, RefinedGridViewCircleAdapter.ViewHolder> {

	public RefinedGridViewCircleAdapter(List<RefinedSpulist> list, Context context) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_refined_grid_circle;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.rv_item_img = (ImageView) convertView.findViewById(R.id.rv_item_img);
		holder.rv_item_content = (TextView) convertView.findViewById(R.id.rv_item_content);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, RefinedSpulist info) {
		Glide.with(context).load(info.getPoster()).transform(new GlideCircleTransform(context)).into(holder.rv_item_img);
		holder.rv_item_content.setText(info.getGname());
	}

	static class ViewHolder {
		private ImageView rv_item_img;
		private TextView rv_item_content;
	}
}
