package com.sg.velnoto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.Goods_wo;

import java.util.List;

/**
 * 两列商品宫格: 每格为海报、品牌、名称和售价
 */
public class Goods_GridView_twolistAdapter extends HolderAdapter<Goods_wo, Goods_GridView_twolistAdapter.ViewHolder> {

	public Goods_GridView_twolistAdapter(Context context, List<Goods_wo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_goods_twolist;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.image_goods_wo = (ImageView) convertView.findViewById(R.id.image_goods_wo);
		holder.name_goods_wo = (TextView) convertView.findViewById(R.id.name_goods_wo);
		holder.content_goods_wo = (TextView) convertView.findViewById(R.id.content_goods_wo);
		holder.price_goods_wo = (TextView) convertView.findViewById(R.id.price_goods_wo);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, Goods_wo info) {
		Glide.with(context).load(info.getPoster()).into(holder.image_goods_wo);
		holder.name_goods_wo.setText(info.getRname());
		holder.content_goods_wo.setText(info.getGname());
		holder.price_goods_wo.setText("￥" + info.getSale_price());
	}

	class ViewHolder {
		private ImageView image_goods_wo;
		private TextView name_goods_wo;
		private TextView content_goods_wo;
		private TextView price_goods_wo;
	}
}
