package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.RefinedSpulist;

import java.util.List;

/**
 * 精选专题的商品宫格: 每格为海报、品牌、名称和售价; 点击时有转换链接的打开网页, 否则打开商品详情
 */
public class RefinedGridViewAdapter extends GoodsGridAdapter<RefinedSpulist, RefinedGridViewAdapter.ViewHolder> {

	public RefinedGridViewAdapter(List<RefinedSpulist> list, Context context) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_refined_grid;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.rv_item_img = (ImageView) convertView.findViewById(R.id.rv_item_img);
		holder.rv_item_title = (TextView) convertView.findViewById(R.id.rv_item_title);
		holder.rv_item_content = (TextView) convertView.findViewById(R.id.rv_item_content);
		holder.rv_item_price = (TextView) convertView.findViewById(R.id.rv_item_price);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, RefinedSpulist info) {
		Glide.with(context).load(info.getPoster()).into(holder.rv_item_img);
		holder.rv_item_title.setText(info.getRname());
		holder.rv_item_content.setText(info.getGname());
		holder.rv_item_price.setText(info.getSale_price());
	}

	static class ViewHolder {
		private ImageView rv_item_img;
		private TextView rv_item_title;
		private TextView rv_item_content;
		private TextView rv_item_price;
	}
}
